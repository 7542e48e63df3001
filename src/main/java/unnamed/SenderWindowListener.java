package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes the window close button through the sender's cancel flow.
 */
final class SenderWindowListener extends WindowAdapter {

    private FileSenderDialog dialog;

    SenderWindowListener(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Prompt the user to cancel the transfer
        dialog.cancelTransfer();
        // Remove the focus listener
        Log.removeListener(dialog.focusListener);
    }
}
