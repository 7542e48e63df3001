package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FileReceiverWindowListener extends WindowAdapter {

    private FileReceiverDialog dialog;

    FileReceiverWindowListener(FileReceiverDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Always runs when the user closes the window.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        // Prompt the user to cancel the transfer
        dialog.cancelTransfer();
        // Remove the focus listener
        Log.removeListener(dialog.focusListener);
    }
}
