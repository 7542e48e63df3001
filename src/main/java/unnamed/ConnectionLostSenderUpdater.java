/*
 * Puts the sender dialog into its timed-out end state: a status message, a Close button, a full
 * red progress bar and an empty statistics label. It then posts the error sound and brings the
 * window to the front.
 */
package unnamed;

import java.awt.Color;

final class ConnectionLostSenderUpdater implements Runnable {

    private FileSenderDialog dialog;

    ConnectionLostSenderUpdater(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.statusLabel.setText("Connection was lost (timed out)");
        dialog.cancelButton.setText("Close");
        dialog.progressBar.setBackground(Color.red);
        // Filling the bar to its maximum shows the transfer as ended rather than stopped partway.
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.statsLabel.setText(null);
        // Play an error chime
        CommsUtils.postIfNotNull(SoundEffect.error, null);
        dialog.toFront();
    }
}
