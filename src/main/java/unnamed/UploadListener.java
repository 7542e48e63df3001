/*
 * Callbacks an upload uses to report the peer's answer, progress, completion, cancellation,
 * timeout and errors.
 */
package unnamed;

public interface UploadListener {
    void onError(Throwable ex);

    void onDeclined();

    void onAccepted();

    void onChunkProgress(int processed, int total);

    void onComplete();

    void onCancel();

    void onTimeout();

    void onAllSent();

    void onProgress(long speed, long bytesRead, long totalBytes);
}
