/*
 * Records one client-side log entry: appends a timestamped line to the log dialog, raises its
 * entry count, relabels the view-log button and passes the error and message to
 * ErrorLog.logClient.
 */
package unnamed;

import java.util.Date;

final class AppendLogEntryTask implements Runnable {
	private String message;
	private Throwable error;

	private MainFrame owner;

	AppendLogEntryTask(MainFrame owner, String message, Throwable error) {
		this.owner = owner;
		this.message = message;
		this.error = error;
	}

	@Override
	public final void run() {
		owner.logDialog.logArea.append(owner.logDialog.dateFormat.format(new Date()) + ": " + message + "\n");

		owner.logDialog.entryCount++;

		// The label carries the new count, so the third entry gives "view log (3)".
		owner.viewLogButton.setText(new StringBuilder("view log (").append(owner.logDialog.entryCount).append(")").toString());

		ErrorLog.logClient(error, message);

		if (!owner.viewLogButton.isVisible())
			owner.viewLogButton.setVisible(true);
	}
}
