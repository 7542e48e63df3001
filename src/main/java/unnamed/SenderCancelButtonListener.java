/*
 * Sends every click on its button to the sender dialog's cancelTransfer. The dialog set at
 * construction is its only state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SenderCancelButtonListener implements ActionListener {

    private FileSenderDialog dialog;

    SenderCancelButtonListener(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        dialog.cancelTransfer();
    }
}
