/*
 * Once a second, reports to the download's listener the bytes added in that second, the running
 * total and the file size. It stops when the download is finished or stopped.
 */
package unnamed;

final class ProgressReporter implements Runnable {
	private DownloadTask download;

	ProgressReporter(DownloadTask download) {
		this.download = download;
	}

	@Override
	public final void run() {
		long bytes;
		while (!download.finished && !download.stopped) {
			bytes = download.bytesDone;
			CommsUtils.sleep(1000L);
			bytes = download.bytesDone - bytes;
			// Checked again after the sleep so no report is made for a download that ended
			// meanwhile.
			if (!download.finished && !download.stopped) {
				download.listener.onProgress(bytes, download.bytesDone, download.fileSize);
			}
		}

	}
}
