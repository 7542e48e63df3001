/*
 * Handles OK in the manual calibration dialog. It stores both slider values as preferences,
 * applies them at once, marks calibration as done, and closes the dialog with confirmed set.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to apply manually configured settings.
 * <p/>
 */
final class ManualOkListener implements ActionListener
{
    /**
     * The dialog.
     */
    private ManualCalibrationDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog The dialog.
     */
    ManualOkListener(final ManualCalibrationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        ApplicationPreferences.setAecOffset(dialog.offsetSlider.getValue());
        ApplicationPreferences.setAecTailLength(dialog.tailSlider.getValue());
        // Applies the values immediately, so a restart is not needed for them to take effect.
        Log.applyEchoSettings(dialog.offsetSlider.getValue(), dialog.tailSlider.getValue());
        // Must be set before dispose, because dispose lets the opener's modal setVisible call
        // return, and the opener then reads this flag.
        dialog.confirmed = true;
        ApplicationPreferences.setAcousticEchoCancellationCalibrated(true);
        dialog.dispose();
    }
}
