package unnamed;

/**
 * Warn that the calibrated delay does not seem correct.
 * <p/>
 */
final class DelayWarningTask implements Runnable
{
    /**
     * The parent.
     */
    private CalibrationTask task;

    /**
     * Constructor.
     *
     * @param task The task.
     */
    DelayWarningTask(final CalibrationTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        ConfirmDialog.showOk(task.dialog, "The delay between your speakers and microphone does not seem correct.\nPlease be as quiet as possible and try again.");
        task.dialog.beginButton.setEnabled(true);
    }
}
