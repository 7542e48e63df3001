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
        final AecCalibrationDialog dialog = this.dialog;
        MainFrame.audioContext.applyAudioSettings(dialog.audioSettings.delayMs, dialog.audioSettings.offset, dialog.audioSettings.tailLength, dialog.audioSettings.channels, dialog.audioSettings.voiceQuality, dialog.audioSettings.noiseReduction, dialog.audioSettings.echoCancellation, dialog.audioSettings.bufferMin, dialog.audioSettings.bufferMax, dialog.audioSettings.enabled);
        dialog.dispose();
    }
}
