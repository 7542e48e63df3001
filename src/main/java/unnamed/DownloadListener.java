/*
 * Callbacks a download uses to report errors, chunk and byte progress, the end of the transfer, an
 * abort, a timeout and a finished file.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {
	void onError(Throwable ex);

	void onChunkProgress(int processed, int total);

	void onFinish();

	void onAbort();

	void onTimeout();

	void onFileReady(File file);

	void onProgress(long speed, long bytesDownloaded, long totalBytes);
}
