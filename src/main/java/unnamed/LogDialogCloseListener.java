package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the close button to be clicked.
 *
 */
final class LogDialogCloseListener implements ActionListener {

    /** log dialog to listen to */
    private LogDialog dialog;

    /**
     * Creates a listener for the log dialog.
     *
     * @param  dialog  dialog to listen to
     */
    LogDialogCloseListener(final LogDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Disposes of the dialog.
     *
     * @param  event    event associated with the close button being clicked
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        dialog.dispose();
    }
}
