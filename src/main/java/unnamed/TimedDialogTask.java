package unnamed;

import com.dordevex.main.DordeVex;

/**
 * <p>Displays the evaluation dialog relative to the frame.</p>
 * 
 */
public final class TimedDialogTask implements Runnable {
	private MainFrame frame;
	private long timeoutMillis;
	private boolean modal;
	
	/**
	 * Constructs the task.
	 * 
	 * @param comms The application instance (unused).
	 * @param frame The active user interface frame.
	 * @param timeoutMillis The millisecond timeout.
	 * @param modal If the dialog is modal or not.
	 */
	public TimedDialogTask(DordeVex comms, MainFrame frame, long timeoutMillis, boolean modal) {
		this.frame = frame;
		this.timeoutMillis = timeoutMillis;
		this.modal = modal;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		EvaluationDialog dialog = new EvaluationDialog(frame, timeoutMillis, modal);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
		// the limited dialog closes only through a successful activation (Exit ends the program)
		if (modal) {
			new AutoStartHostingTask(frame).run();
		}
	}
}
