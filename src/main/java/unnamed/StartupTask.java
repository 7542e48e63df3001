package unnamed;

import com.dordevex.main.DordeVex;

import java.net.SocketException;

/**
 * <p>Runs delegated startup tasks.</p>
 * 
 */
public final class StartupTask implements Runnable {
	private MainFrame frame;
	private DordeVex comms;

	/**
	 * Constructs a startup task.
	 * 
	 * @param comms The application instance.
	 * @param frame The parent frame.
	 */
	public StartupTask(DordeVex comms, MainFrame frame) {
		this.comms = comms;
		this.frame = frame;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		ServerSelector.startServerCountRefresh();
		
		boolean licensed = false;
		try {
			licensed = CommsUtils.matchesLocalMacAddress();
		} catch (SocketException e) {
			Log.error("Failed to determine if the application has been licensed.", e);
		}
		
		boolean goesOn = licensed;
		if (!licensed) {
			goesOn = DordeVex.checkEvaluationLimit(comms, frame);
		}
		if (goesOn) {
			CommsUtils.runLater(new AutoStartHostingTask(frame));
		}
		
		DordeVex.checkForUpdates(comms, frame);
		DordeVex.checkNotification(comms, frame);
	}
}
