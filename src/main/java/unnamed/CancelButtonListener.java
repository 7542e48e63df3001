/*
 * Sends every click on its button to the receiver dialog's cancelTransfer. The dialog set at
 * construction is its only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

    private FileReceiverDialog dialog;

    CancelButtonListener(FileReceiverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        dialog.cancelTransfer();
    }
}
