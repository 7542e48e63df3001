package unnamed;

final class SpeedMonitor implements Runnable {
	private DownloadTask download;

	SpeedMonitor(DownloadTask download) {
		this.download = download;
	}

	@Override
	public final void run() {
		int bytesSent;
		while (!download.finished && !download.stopped) {
			bytesSent = download.bytesSent;
			CommsUtils.sleep(1000L);
			download.speed = (download.bytesSent - bytesSent) / 10;
		}
	}
}
