/*
 * Copies the public-wave checkbox state into the stored preference and the log setting, then
 * records the choice as on or off.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PublicWaveActionListener implements ActionListener {

	private WaveSettingsDialog dialog;
	
	PublicWaveActionListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		ApplicationPreferences.setWaveStreamingPublicChannel(dialog.publicWaveCheckBox.isSelected());
		Log.setPublicWaveEnabled(dialog.publicWaveCheckBox.isSelected());
		// The checkbox is read fresh each time; a ticked box sends "Always play wave in public
		// channel on".
		AnalyticsTracker.trackFocus("Always play wave in public channel " + (dialog.publicWaveCheckBox.isSelected() ? "on" : "off"));
	}
	
}
