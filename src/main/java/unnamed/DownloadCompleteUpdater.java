/*
 * Success step of a FileMoveTask. It reports the download as finished on the task's receiver
 * dialog, switches the button to Close, fills the bar and clears the statistics. The bar's color
 * is left unchanged.
 */
package unnamed;

final class DownloadCompleteUpdater implements Runnable {

    private FileMoveTask moveTask;

    DownloadCompleteUpdater(FileMoveTask moveTask) {
        this.moveTask = moveTask;
    }

    @Override
    public void run() {
        moveTask.dialog.statusLabel.setText("The file was successfully downloaded");
        moveTask.dialog.cancelButton.setText("Close");
        moveTask.dialog.progressBar.setValue(moveTask.dialog.progressBar.getMaximum());
        moveTask.dialog.statsLabel.setText(null);
    }
}
