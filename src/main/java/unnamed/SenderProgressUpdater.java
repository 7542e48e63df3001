/*
 * Copies one progress snapshot, a total and a processed count, onto the sender dialog's progress
 * bar.
 */
package unnamed;

final class SenderProgressUpdater implements Runnable {

    private FileSenderDialog dialog;
    private int total;
    private int processed;

    SenderProgressUpdater(FileSenderDialog dialog, int total, int processed) {
        this.dialog = dialog;
        this.total = total;
        this.processed = processed;
    }

    @Override
    public void run() {
        // The maximum is set before the value so the bar does not clamp the new value to the old
        // maximum. With an old maximum of 10 and processed at 50, setting the value first would
        // leave it at 10.
        dialog.progressBar.setMaximum(total);
        dialog.progressBar.setValue(processed);
    }
}
