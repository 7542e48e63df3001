/*
 * Copies one progress snapshot, a total and a processed count, onto the receiver dialog's progress
 * bar.
 */
package unnamed;

final class ProgressUpdater implements Runnable {

    private FileReceiverDialog dialog;
    private int total;
    private int processed;

    ProgressUpdater(FileReceiverDialog dialog, int total, int processed) {
        this.dialog = dialog;
        this.total = total;
        this.processed = processed;
    }

    @Override
    public void run() {
        // The maximum is set first because the bar clamps its value to the current range. For
        // example, with an old maximum of 100 and processed at 300, setting the value first would
        // leave it at 100.
        dialog.progressBar.setMaximum(total);
        dialog.progressBar.setValue(processed);
    }
}
