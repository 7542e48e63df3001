/*
 * Polls an upload once a second and ends it when lastActivity is more than 30 seconds old. It
 * reports onTimeout, closes the file and unregisters the upload. No cancellation packet is sent to
 * the peer.
 */
package unnamed;

import java.io.IOException;

public final class UploadTimeoutWatcher implements Runnable {
    private UploadTask upload;

    public UploadTimeoutWatcher(UploadTask upload) {
        this.upload = upload;
    }

    @Override
    public final void run() {
        while (!upload.finished && !upload.completed) {
            CommsUtils.sleep(1000L);
            if (!upload.finished && !upload.completed && System.currentTimeMillis() - upload.lastActivity > 30000L) {
                // Set before cleanup so UploadSender's loop stops sending from the file about to
                // be closed.
                upload.finished = true;
                upload.listener.onTimeout();
                try {
                    upload.fileStream.close();
                } catch (IOException ex) {
                    Log.error(ex.toString(), ex);
                }
                Log.removeListener(upload);
                upload.manager.removeTransfer(upload.transferId);
            }
        }

    }
}
