package unnamed;

/**
 * Notify the user that calibration was successful.
 * <p/>
 */
final class CalibrationSuccessTask implements Runnable
{
    /**
     * The task.
     */
    private CalibrationTask task;

    /**
     * Constructor.
     *
     * @param task The task.
     */
    CalibrationSuccessTask(final CalibrationTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.dialog.dispose();
        MainFrame.audioContext.applyAudioSettings(task.dialog.audioSettings.delayMs, task.dialog.audioSettings.offset, task.dialog.audioSettings.tailLength, task.dialog.audioSettings.channels, task.dialog.audioSettings.voiceQuality, task.dialog.audioSettings.noiseReduction, task.dialog.audioSettings.echoCancellation, task.dialog.audioSettings.bufferMin, task.dialog.audioSettings.bufferMax, task.dialog.audioSettings.enabled);
        ConfirmDialog.showOk(task.dialog, "Acoustic Echo Cancellation has been calibrated successfully.");
    }
}
