/*
 * Shows a failed receive on the receiver dialog. It first dismisses an open save chooser, then
 * puts the throwable's message in the status, sets the button to Close, fills the bar red, clears
 * the statistics, posts the error sound and raises the window.
 */
package unnamed;

import java.awt.Color;

final class TransferFailedUpdater implements Runnable {

    private FileReceiverDialog dialog;
    private Throwable t;

    TransferFailedUpdater(FileReceiverDialog dialog, Throwable t) {
        this.dialog = dialog;
        this.t = t;
    }

    @Override
    public void run() {
        // Hide the file chooser if it is open
        if ((dialog.fileChooser != null) && dialog.fileChooser.isVisible()) {
            dialog.fileChooser.cancelSelection();
        }
        // If getMessage returns null, the label reads "Failed: null".
        dialog.statusLabel.setText("Failed: " + t.getMessage());
        dialog.cancelButton.setText("Close");
        dialog.progressBar.setBackground(Color.red);
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.statsLabel.setText(null);
        // Play an error chime
        CommsUtils.postIfNotNull(SoundEffect.error, null);
        dialog.toFront();
    }
}
