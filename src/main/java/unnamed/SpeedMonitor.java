/*
 * Once a second, updates the download's speed from how many packets arrived in that second.
 */
package unnamed;

final class SpeedMonitor implements Runnable {
	private DownloadTask download;

	SpeedMonitor(DownloadTask download) {
		this.download = download;
	}

	@Override
	public final void run() {
		int packetsReceived;
		while (!download.finished && !download.stopped) {
			packetsReceived = download.packetsReceived;
			CommsUtils.sleep(1000L);
			// The delta is divided by 10: 250 new packets in a second give a speed of 25.
			download.speed = (download.packetsReceived - packetsReceived) / 10;
		}
	}
}
