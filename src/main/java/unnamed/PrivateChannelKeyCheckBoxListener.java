/*
 * Routes each action event to MainFrame.handleAudioSettingsAction, passing the owning frame along
 * with the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrivateChannelKeyCheckBoxListener implements ActionListener {
	
	private MainFrame owner;
	
	PrivateChannelKeyCheckBoxListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleAudioSettingsAction(owner, event);
	}
	
}
