/*
 * Puts the receiver dialog into its timed-out end state, the same as on the sender side. The
 * difference is that it first dismisses an open save chooser, so the user cannot go on picking a
 * location for a transfer that is gone.
 */
package unnamed;

import java.awt.Color;

final class ConnectionLostUpdater implements Runnable {

    private FileReceiverDialog dialog;

    ConnectionLostUpdater(FileReceiverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Hide the file chooser if it is open
        if ((dialog.fileChooser != null) && dialog.fileChooser.isVisible()) {
            dialog.fileChooser.cancelSelection();
        }
        dialog.statusLabel.setText("Connection was lost (timed out)");
        dialog.cancelButton.setText("Close");
        dialog.progressBar.setBackground(Color.red);
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.statsLabel.setText(null);
        // Play an error chime
        CommsUtils.postIfNotNull(SoundEffect.error, null);
        dialog.toFront();
    }
}
