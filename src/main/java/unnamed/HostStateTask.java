/*
 * Runs a server start or stop in the main frame's Host section.
 */
package unnamed;

/**
 * <p>Shows in the Host section that the server started or stopped.</p>
 * 
 */
final class HostStateTask implements Runnable {
	private MainFrame owner;
	private boolean hosting;
	private boolean retainLog;

	HostStateTask(MainFrame owner, boolean hosting, boolean retainLog) {
		this.owner = owner;
		this.hosting = hosting;
		this.retainLog = retainLog;
	}

	@Override
	public final void run() {
		if (hosting) {
			owner.hostButton.setText("Stop Hosting");
		} else {
			// On stop, drops the frame's server reference, clears the log unless retainLog is set,
			// empties the user summary and re-enables the host controls.
			owner.server = null;
			if (!retainLog) {
				owner.logBuffer.setLength(0);
				owner.logPane.setText(null);
			}
			owner.userSummaryLabel.setText(null);
			owner.hostButton.setText("Start Hosting");
			owner.setHostControlsEnabled(true);
		}
		// The host button is re-enabled in both branches.
		owner.hostButton.setEnabled(true);
	}
}
