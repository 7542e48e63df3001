/*
 * Once a second, reports the bytes read from the file in that second, the running total and the
 * file's length. It stops when the upload is finished or completed.
 */
package unnamed;

final class UploadProgressReporter implements Runnable {
    private UploadTask upload;

    UploadProgressReporter(UploadTask upload) {
        this.upload = upload;
    }

    @Override
    public final void run() {
        long bytes;
        while (!upload.finished && !upload.completed) {
            bytes = upload.bytesRead;
            CommsUtils.sleep(1000L);
            bytes = upload.bytesRead - bytes;

            if (!upload.finished && !upload.completed) {
                // The total is the file's length read again at each report, not a stored size.
                upload.listener.onProgress(bytes, upload.bytesRead, upload.file.length());
            }
        }

    }
}
