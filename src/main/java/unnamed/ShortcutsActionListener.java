/*
 * Saves the keyboard-shortcut checkbox state to preferences and records whether it was turned on
 * or off.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShortcutsActionListener implements ActionListener {

	private WaveSettingsDialog dialog;
	
	ShortcutsActionListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		ApplicationPreferences.setWaveStreamingEnableKeyShortcuts(dialog.shortcutsCheckBox.isSelected());
		// A ticked box sends "Enabled keyboard shortcuts on"; a cleared one ends in "off".
		AnalyticsTracker.trackFocus("Enabled keyboard shortcuts " + (dialog.shortcutsCheckBox.isSelected() ? "on" : "off"));
	}
	
}
