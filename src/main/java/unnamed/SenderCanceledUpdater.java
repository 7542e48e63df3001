/*
 * Shows on the sender dialog that the receiving side canceled. It names the recipient, switches to
 * Close, fills the bar red, clears the statistics and raises the window, without posting a sound.
 */
package unnamed;

import java.awt.Color;

final class SenderCanceledUpdater implements Runnable {

    private FileSenderDialog dialog;

    SenderCanceledUpdater(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The status names the peer through recipientName, not senderName as on the receiver
        // dialog.
        dialog.statusLabel.setText(dialog.recipientName + " canceled the file transfer");
        dialog.cancelButton.setText("Close");
        dialog.progressBar.setBackground(Color.red);
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.statsLabel.setText(null);
        dialog.toFront();
    }
}
