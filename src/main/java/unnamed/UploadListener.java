package unnamed;

public interface UploadListener {
    void onError(Throwable ex);

    void onFinish();

    void onIdle();

    void onResize(int packetSize, int tempSize);

    void onComplete();

    void onCancel();

    void onTimeout();

    void onAllSent();

    void onProgress(long speed, long bytesRead, long totalBytes);
}
