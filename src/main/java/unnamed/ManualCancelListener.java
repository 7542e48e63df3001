package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel the dialog,
 * <p/>
 */
final class ManualCancelListener implements ActionListener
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
    ManualCancelListener(final ManualCalibrationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // Disposing without setting confirmed leaves the preferences and the calling dialog
        // untouched.
        dialog.dispose();
    }
}
