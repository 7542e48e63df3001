package unnamed;

import com.dordevex.preference.ApplicationPreferences;

/**
 * Applies the calculated audio settings and then updates the wizard.
 *
 */
final class ApplyAudioSettingsTask implements Runnable {

    /** amount of sensitivity */
    private int sensitivity;

    /** amount of gain */
    private int gainOffset;

    /** task that is tracking calculations */
    private GainCalculationTask analyzer;

    /**
     * Creates a runnable task to apply settings to the audio processor.
     *
     * @param  analyzer   task computing calculations
     * @param  sensitivity  sensitivity offset using noise threshold
     * @param  gainOffset     amount of gain needed
     */
    ApplyAudioSettingsTask(final GainCalculationTask analyzer,
            final int sensitivity,
            final int gainOffset) {
        this.analyzer = analyzer;
        this.sensitivity = sensitivity;
        this.gainOffset = gainOffset;
    }

    /**
     * Updates the dialog after the audio setup wizard has completed.
     */
    @Override
    public final void run() {

        // Apply the sensitivity and gain to the audio processor
        MainFrame.audioContext.applyAudioSettings(sensitivity, gainOffset, 0, 2,
                ApplicationPreferences.defaultVoiceQuality,
                analyzer.wizard.noiseReductionEnabled,
                !analyzer.wizard.usingHeadset,
                100, 3000,
                false);

        // Append resulting message and re-enable the next button
        analyzer.wizard.messageArea.setText(analyzer.wizard.messageArea.getText()
                + "\n\nProcessing has now finished and your audio settings have been adjusted."
                + "  You can repeat this process at any time by clicking 'open "
                + "audio wizard' in the 'Audio Settings' tab.");

        analyzer.wizard.nextButton.setEnabled(true);
        analyzer.wizard.nextButton.setText("Close");
    }
}
