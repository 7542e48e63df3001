package unnamed;

import com.dordevex.main.DordeVex;

/**
 * <p>This task displays a notification dialog.</p>
 * 
 */
public final class ResultDialogTask implements Runnable {
	private MainFrame frame;
	private Integer value, max, min;
	private String title;

	/**
	 * Constructs the result dialog task.
	 * 
	 * @param comms The application instance (unused).
	 * @param frame The active application frame.
	 * @param value The first value passed to the dialog.
	 * @param max The second value passed to the dialog.
	 * @param min The third value passed to the dialog.
	 * @param title The result popup title.
	 */
	public ResultDialogTask(DordeVex comms, MainFrame frame, Integer value, Integer max, Integer min, String title) {
		this.frame = frame;
		this.value = value;
		this.max = max;
		this.min = min;
		this.title = title;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		NotificationDialog dialog = new NotificationDialog(frame, value, max, min, title);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
}
