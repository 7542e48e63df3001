/*
 * Polls the download once a second and ends it after 30 seconds counted from its startTime. It
 * reports onTimeout, deletes the temp file and unregisters the transfer from the manager and Log.
 */
package unnamed;

import java.io.IOException;

final class TimeoutWatcher implements Runnable {
	private DownloadTask download;

	TimeoutWatcher(DownloadTask download) {
		this.download = download;
	}

	@Override
	public final void run() {
		while (!download.finished && !download.stopped) {
			CommsUtils.sleep(1000L);
			if (!download.finished && !download.stopped && System.currentTimeMillis() - download.startTime > 30000L) {
				// Set before the cleanup so the other polling threads and this loop stop on their
				// next check.
				download.finished = true;

				download.listener.onTimeout();
				try {
					download.tempStream.close();
					download.tempFile.delete();
				} catch (IOException ex) {
					Log.error(ex.toString(), ex);
				}
				download.manager.removeTransfer(download.transferId);
				Log.removeListener(download);
			}
		}
	}
}
