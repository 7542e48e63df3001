/*
 * Moves the finished temporary download to the target file. Each stage is reported by passing an
 * updater to CommsUtils.runLater: first a moving status, then either completion with an optional
 * chime or a failure carrying the IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class FileMoveTask implements Runnable {

    /**
     * The updaters this task creates reach the dialog only through this field.
     */
    final FileReceiverDialog dialog;

    FileMoveTask(FileReceiverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            CommsUtils.runLater(new MovingFileStatusUpdater(this));
            // Move the downloaded file to the user approved location
            Files.move(dialog.tempFile.toPath(), dialog.targetFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            CommsUtils.runLater(new DownloadCompleteUpdater(this));
            // Play a complete chime sound if enabled
            if (MainFrame.instance.preferencesDialog.fileTransferCheckBox.isSelected()) {
                CommsUtils.postIfNotNull(SoundEffect.fileTransferComplete, null);
            }
        } catch (IOException ex) {
            CommsUtils.runLater(new MoveFailedUpdater(this, ex));
        }
    }
}
