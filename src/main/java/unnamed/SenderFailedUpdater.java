/*
 * Shows a failed send on the sender dialog. It puts the throwable's message in the status, sets
 * the button to Close, fills the bar red, clears the statistics, posts the error sound and raises
 * the window.
 */
package unnamed;

import java.awt.Color;

final class SenderFailedUpdater implements Runnable {

    private FileSenderDialog dialog;
    private Throwable t;

    SenderFailedUpdater(FileSenderDialog dialog, Throwable t) {
        this.dialog = dialog;
        this.t = t;
    }

    @Override
    public void run() {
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
