/*
 * Saves the say-category-name checkbox to preferences and records whether it was turned on or off.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SayCategoryActionListener implements ActionListener {
	
	private WaveSettingsDialog dialog;
	
	SayCategoryActionListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		// The voice is set up on every click, whether the box was ticked or cleared, and before
		// the preference is written.
		VoiceSpeaker.initVoice();
		ApplicationPreferences.setWaveStreamingCategoryTextToSpeech(dialog.sayCategoryCheckBox.isSelected());
		AnalyticsTracker.trackFocus("Say category name " + (dialog.sayCategoryCheckBox.isSelected() ? "on" : "off"));
	}

}
