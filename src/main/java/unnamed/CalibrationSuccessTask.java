/*
 * Runs after a calibration has saved its offset and tail length. It closes the calibration dialog,
 * puts back the audio settings kept in that dialog, and then confirms success with the dialog as
 * parent.
 */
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
        // Passes all ten values held in the dialog's audioSettings to the audio context, in this
        // fixed argument order.
        MainFrame.audioContext.applyAudioSettings(task.dialog.audioSettings.activationLevel, task.dialog.audioSettings.amplification, task.dialog.audioSettings.playbackVolume, task.dialog.audioSettings.buffer, task.dialog.audioSettings.voiceQuality, task.dialog.audioSettings.noiseReduction, task.dialog.audioSettings.echoCancellation, task.dialog.audioSettings.isolationLow, task.dialog.audioSettings.isolationHigh, task.dialog.audioSettings.voiceIsolation);
        ConfirmDialog.showOk(task.dialog, "Acoustic Echo Cancellation has been calibrated successfully.");
    }
}
