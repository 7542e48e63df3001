/*
 * Shows a finished upload on the sender dialog. It sets the status, switches to Close, fills the
 * bar, which keeps its color, and clears the statistics. It then plays a completion sound if the
 * preference is set and raises the window.
 */
package unnamed;

final class UploadCompleteUpdater implements Runnable {

    private FileSenderDialog dialog;

    UploadCompleteUpdater(FileSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.statusLabel.setText("The file was successfully uploaded");
        dialog.cancelButton.setText("Close");
        dialog.progressBar.setValue(dialog.progressBar.getMaximum());
        dialog.statsLabel.setText(null);
        // Play a complete chime sound if enabled
        if (MainFrame.instance.preferencesDialog.fileTransferCheckBox.isSelected()) {
            CommsUtils.postIfNotNull(SoundEffect.fileTransferComplete, null);
        }
        dialog.toFront();
    }
}
