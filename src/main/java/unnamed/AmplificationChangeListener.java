/*
 * Keeps the saved preference, the log's amplification and the percentage label in step with the
 * slider each time it moves.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AmplificationChangeListener implements ChangeListener {
	
	private WaveSettingsDialog dialog;
	
	AmplificationChangeListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void stateChanged(ChangeEvent event) {
		ApplicationPreferences.setWaveStreamingAmplification(Integer.valueOf(dialog.amplificationSlider.getValue()));
		Log.setAmplification(dialog.amplificationSlider.getValue());
		// The label shows the derived gain, not the raw slider value: a gain of 1.5 becomes 150
		// and the text "150%".
		float gain = AudioPipeline.toGain(dialog.amplificationSlider.getValue());
		dialog.amplificationValueLabel.setText(Math.round(gain * 100) + "%");

	}

}
