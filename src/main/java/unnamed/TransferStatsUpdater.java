/*
 * Endless loop that reads the host connection's byte counters once a second. While tab 0 is
 * selected it shows the totals and per-second rates in the owner's transfer stats label; without a
 * connection it clears the label.
 */
package unnamed;

final class TransferStatsUpdater implements Runnable {
	private MainFrame owner;

	TransferStatsUpdater(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		long totalBytesSent = 0;
		long totalBytesReceived = 0;

		long bytesSent;
		long bytesReceived;
		long bytesSentInterval;
		long bytesReceivedInterval;

		String networkStats;

		while (true) {
			CommsUtils.sleep(1000);

			HostConnection connection = owner.hostConnection;
			if (connection == null) {
				CommsUtils.runLater(() -> owner.transferStatsLabel.setText(null));

				totalBytesSent = 0;
				totalBytesReceived = 0;
			} else {
				bytesSent = connection.bytesSent;
				bytesReceived = connection.bytesReceived;
				// Rates are the change since the previous tick, e.g. 8,000 sent now after 5,000
				// last time shows 3,000/s; after a reconnect the previous totals are 0, so the
				// first rate equals the whole count.
				bytesSentInterval = bytesSent - totalBytesSent;
				bytesReceivedInterval = bytesReceived - totalBytesReceived;

				if (owner.sectionTabs.getSelectedIndex() == 0) {
					networkStats
						= new StringBuilder("Received: ")
							.append(FileSizeFormatter.formatSize(bytesReceived))
							.append(" (").append(FileSizeFormatter.formatSize(bytesReceivedInterval)).append("/s)")
							.append(", Sent: ")
							.append(FileSizeFormatter.formatSize(bytesSent))
							.append(" (").append(FileSizeFormatter.formatSize(bytesSentInterval)).append("/s)")
							.toString();

					String stats = networkStats;
					CommsUtils.runLater(() -> owner.transferStatsLabel.setText(stats));
				}

				// Totals advance even while another tab is shown, so switching back doesn't show
				// several seconds lumped into one rate.
				totalBytesSent = bytesSent;
				totalBytesReceived = bytesReceived;
			}
		}
	}
}
