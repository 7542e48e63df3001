/*
 * Shows on the receiver dialog that the sending side canceled. It dismisses an open save chooser,
 * names the sender in the status, switches to Close, fills the bar red, clears the statistics and
 * raises the window.
 */
package unnamed;

import java.awt.Color;

final class PeerCanceledUpdater implements Runnable {

    private FileReceiverDialog dialog;

    PeerCanceledUpdater(FileReceiverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Hide the file chooser if it is open
        if ((dialog.fileChooser != null) && dialog.fileChooser.isVisible()) {
            dialog.fileChooser.cancelSelection();
        }
        // Unlike the failure updaters, this one posts no error sound.
        dialog.statusLabel.setText(dialog.senderName + " canceled the file transfer");
        dialog.cancelButton.setText("Close");
        dialog.progressBar.setBackground(Color.red);
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.statsLabel.setText(null);
        dialog.toFront();
    }
}
