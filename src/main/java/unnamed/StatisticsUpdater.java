/*
 * Writes one line of transfer statistics to the receiver dialog. It shows bytes done, the total
 * and the rate, each through FileSizeFormatter. An estimate of the remaining time from the
 * dialog's rateCalculator is appended when there is one.
 */
package unnamed;

final class StatisticsUpdater implements Runnable {

    private FileReceiverDialog dialog;
    private long bytesPerSecond;
    private long bytesTransferred;
    private long totalBytes;

    StatisticsUpdater(FileReceiverDialog dialog, long bytesPerSecond, long bytesTransferred, long totalBytes) {
        this.dialog = dialog;
        this.bytesPerSecond = bytesPerSecond;
        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        // The estimate is computed before the branch, even though the acknowledgment case does not
        // use it.
        String eta = dialog.rateCalculator.estimateRemaining(bytesPerSecond, bytesTransferred, totalBytes);
        // A transferred count above the total is shown as an acknowledgment phase, not as a byte
        // figure.
        if (bytesTransferred > totalBytes) {
            dialog.statsLabel.setText("Sending acknowledgments");
        } else {
            // This gives "<done> of <total> @ <rate>/s (<eta>)". The parenthesized part is left
            // off when the estimate is null.
            dialog.statsLabel.setText(FileSizeFormatter.formatSize(bytesTransferred)
                + " of " + FileSizeFormatter.formatSize(totalBytes)
                + " @ " + FileSizeFormatter.formatSize(bytesPerSecond) + "/s"
                + ((eta != null) ? (" (" + eta + ")") : ""));
        }
    }
}
