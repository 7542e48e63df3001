/*
 * Shows on the sender dialog that the recipient declined the file. It ends in the same state as a
 * cancel: a Close button, a full red bar, empty statistics and a raised window.
 */
package unnamed;

import java.awt.Color;

final class SenderDeclinedUpdater implements Runnable {

    private FileSenderDialog dialog;

    SenderDeclinedUpdater(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // No sound is posted for a decline, unlike the failure updaters.
        dialog.statusLabel.setText(dialog.recipientName + " declined the file.");
        dialog.progressBar.setBackground(Color.red);
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.cancelButton.setText("Close");
        dialog.statsLabel.setText(null);
        dialog.toFront();
    }
}
