/*
 * Cancels calibration by putting back the audio settings kept in the dialog and then closing it.
 * The echo-cancellation preferences are left untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener called when the user cancels the dialog.
 * <p/>
 */
final class CancelCalibrationListener implements ActionListener
{
    /**
     * The dialog.
     */
    private AecCalibrationDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog The dialog.
     */
    CancelCalibrationListener(final AecCalibrationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // This restores the same ten settings that the success path and the manual OK path apply.
        MainFrame.audioContext.applyAudioSettings(dialog.audioSettings.activationLevel, dialog.audioSettings.amplification, dialog.audioSettings.playbackVolume, dialog.audioSettings.buffer, dialog.audioSettings.voiceQuality, dialog.audioSettings.noiseReduction, dialog.audioSettings.echoCancellation, dialog.audioSettings.isolationLow, dialog.audioSettings.isolationHigh, dialog.audioSettings.voiceIsolation);
        dialog.dispose();
    }
}
