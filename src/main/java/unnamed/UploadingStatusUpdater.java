/*
 * Sets the sender dialog's status to name the file being uploaded, quoted in single quotes.
 */
package unnamed;

final class UploadingStatusUpdater implements Runnable {

    private FileSenderDialog dialog;

    UploadingStatusUpdater(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.statusLabel.setText("Uploading '" + dialog.fileName + "'");
    }
}
