package unnamed;

/**
 * Task to notify the user that the microphone did not hear the tone.
 * <p/>
 */
final class MicrophoneNotHeardTask implements Runnable
{
    /**
     * The task.
     */
    private CalibrationTask task;

    /**
     * Constructior.
     *
     * @param task The task.
     */
    MicrophoneNotHeardTask(final CalibrationTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        ConfirmDialog.showOk(task.dialog, "The microphone did not hear the tone clearly.\nTurn up your volume and try again.");
        task.dialog.beginButton.setEnabled(true);
    }
}
