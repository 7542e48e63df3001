/*
 * Appends one server log line as an HTML div, yellow on success and white otherwise, to the
 * owner's buffer, then redisplays the log pane and passes both values to ErrorLog.logServer.
 */
package unnamed;

import java.util.Date;

final class AppendLogHtmlTask implements Runnable {
	private boolean success;
	private String message;
	private Throwable error;

	private MainFrame owner;

	AppendLogHtmlTask(MainFrame owner, boolean success, String message, Throwable error) {
		this.owner = owner;
		this.success = success;
		this.message = message;
		this.error = error;
	}

	@Override
	public final void run() {
		owner.logBuffer.append("<div style='color:")
			.append(success ? "yellow" : "white")
			.append("'>").append(owner.timeFormat.format(new Date()))
			.append(": ").append(message)
			.append("</div>");

		// The pane is reset with the whole buffer each time, so earlier lines stay visible.
		owner.logPane.setText(new StringBuilder("<html><body>")
			.append(owner.logBuffer.toString())
			.append("</body></html>")
			.toString());

		ErrorLog.logServer(error, message);
	}
}
