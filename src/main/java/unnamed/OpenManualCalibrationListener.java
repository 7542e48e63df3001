/*
 * Opens the manual calibration dialog over the automatic one and waits for it to close. If the
 * user pressed OK, it restores the kept audio settings and closes the automatic dialog as well.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Open the dialog for manual calibration.
 * <p/>
 */
final class OpenManualCalibrationListener implements ActionListener
{
    /**
     * Dialog.
     */
    private AecCalibrationDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog The dialog.
     */
    OpenManualCalibrationListener(final AecCalibrationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        /**
         * The calibration dialog.
         */
        final ManualCalibrationDialog calibDialog = new ManualCalibrationDialog(dialog);
        calibDialog.setLocationRelativeTo(dialog);
        // Blocks here until the modal dialog is disposed.
        calibDialog.setVisible(true);

        // Only the OK listener sets this flag. After Cancel or closing the window it stays false,
        // and the automatic dialog remains open.
        if (calibDialog.confirmed)
        {
            // Puts back the kept audio settings, just as a successful or cancelled automatic run
            // does, before closing.
            MainFrame.audioContext.applyAudioSettings(dialog.audioSettings.activationLevel, dialog.audioSettings.amplification, dialog.audioSettings.playbackVolume, dialog.audioSettings.buffer, dialog.audioSettings.voiceQuality, dialog.audioSettings.noiseReduction, dialog.audioSettings.echoCancellation, dialog.audioSettings.isolationLow, dialog.audioSettings.isolationHigh, dialog.audioSettings.voiceIsolation);
            dialog.dispose();
        }
    }
}
