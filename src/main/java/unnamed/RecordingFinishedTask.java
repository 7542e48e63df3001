package unnamed;

/**
 * Updates the wizard when the recording has finished.
 *
 */
final class RecordingFinishedTask implements Runnable {

    /** the recording that has finished */
    private NoiseCalibrationTask task;

    /**
     * Creates a runnable object.
     *
     * @param  task  the recording that has finished
     */
    RecordingFinishedTask(final NoiseCalibrationTask task) {
        this.task = task;
    }

    /**
     * Updates the dialog after recording has finished.
     */
    @Override
    public final void run() {
        // The two leading newlines separate this notice from the text already in the message area.
        task.wizard.messageArea.append("\n\nThe recording has finished."
                + "\n\nPress 'Next' to continue.");

        // Next becomes usable again only once recording has finished, and its label is reset to
        // "Next".
        task.wizard.nextButton.setEnabled(true);
        task.wizard.nextButton.setText("Next");
    }

}
