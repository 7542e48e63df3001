/*
 * Shows on the receiver dialog that moving the downloaded file failed. It puts the exception text
 * in the status, sets the button to Close, fills the bar red, clears the statistics, posts the
 * error sound and raises the window.
 */
package unnamed;

import java.awt.Color;
import java.io.IOException;

final class MoveFailedUpdater implements Runnable {

    private FileMoveTask moveTask;
    private IOException ex;

    MoveFailedUpdater(FileMoveTask moveTask, IOException ex) {
        this.moveTask = moveTask;
        this.ex = ex;
    }

    @Override
    public void run() {
        // If getMessage returns null, string concatenation makes the label read "Failed to move
        // downloaded file: null".
        moveTask.dialog.statusLabel.setText("Failed to move downloaded file: " + ex.getMessage());
        moveTask.dialog.cancelButton.setText("Close");
        moveTask.dialog.progressBar.setBackground(Color.red);
        moveTask.dialog.progressBar.setValue(moveTask.dialog.progressBar.getMaximum());
        moveTask.dialog.statsLabel.setText(null);
        // Play an error chime
        CommsUtils.postIfNotNull(SoundEffect.error, null);
        moveTask.dialog.toFront();
    }
}
