/*
 * Shows on a SaveFileChooserTask's dialog that the transfer was canceled. It switches the button
 * to Close, fills the bar red, clears the statistics and raises the window, without posting a
 * sound.
 */
package unnamed;

import java.awt.Color;

final class SaveCanceledUpdater implements Runnable {

    private SaveFileChooserTask chooserTask;

    SaveCanceledUpdater(SaveFileChooserTask chooserTask) {
        this.chooserTask = chooserTask;
    }

    @Override
    public void run() {
        chooserTask.dialog.statusLabel.setText("File transfer canceled");
        chooserTask.dialog.cancelButton.setText("Close");
        chooserTask.dialog.progressBar.setValue(chooserTask.dialog.progressBar.getMaximum());
        chooserTask.dialog.progressBar.setBackground(Color.red);
        chooserTask.dialog.statsLabel.setText(null);
        chooserTask.dialog.toFront();
    }
}
