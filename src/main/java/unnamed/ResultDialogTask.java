package unnamed;

import com.dordevex.main.DordeVex;

/**
 * <p>This task displays a notification dialog.</p>
 * 
 */
public final class ResultDialogTask implements Runnable {
	private MainFrame frame;
	private Integer notificationId, width, height;
	private String htmlMessage;

	/**
	 * Constructs the result dialog task.
	 * 
	 * @param comms The application instance (unused).
	 * @param frame The active application frame.
	 * @param notificationId The notification's id.
	 * @param width The dialog's width.
	 * @param height The dialog's height.
	 * @param htmlMessage The notification (HTML).
	 */
	public ResultDialogTask(DordeVex comms, MainFrame frame, Integer notificationId, Integer width, Integer height, String htmlMessage) {
		// The application instance is not kept.
		this.frame = frame;
		this.notificationId = notificationId;
		this.width = width;
		this.height = height;
		this.htmlMessage = htmlMessage;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		// The dialog is positioned over the frame before it is shown, so it never appears at its
		// default location.
		NotificationDialog dialog = new NotificationDialog(frame, notificationId, width, height, htmlMessage);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
}
