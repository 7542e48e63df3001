package unnamed;

/**
 * Updates the wizard when the recording has finished.
 *
 */
final class RecordingFinishedTask implements Runnable {

    /** wizard that is being shown */
    private NoiseCalibrationTask wizard;

    /**
     * Creates a runnable object.
     *
     * @param  wizard  wizard to update
     */
    RecordingFinishedTask(final NoiseCalibrationTask wizard) {
        this.wizard = wizard;
    }

    /**
     * Updates the dialog after recording has finished.
     */
    @Override
    public final void run() {
        wizard.wizard.messageArea.append("\n\nThe recording has finished."
                + "\n\nPress 'Next' to continue.");

        wizard.wizard.nextButton.setEnabled(true);
        wizard.wizard.nextButton.setText("Next");
    }

}
