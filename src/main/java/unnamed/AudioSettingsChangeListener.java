/*
 * Hands each Swing change event, with the MainFrame given at construction, to the static
 * MainFrame.handleAudioChange.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AudioSettingsChangeListener implements ChangeListener {

	private MainFrame owner;

	AudioSettingsChangeListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		MainFrame.handleAudioChange(owner, event);
	}
}
