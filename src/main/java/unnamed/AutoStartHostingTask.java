package unnamed;

import com.dordevex.preference.ApplicationPreferences;

/**
 * <p>Starts hosting, when hosting starts automatically, once the start's licence and evaluation check has let the program go on.</p>
 * 
 */
final class AutoStartHostingTask implements Runnable {
	private MainFrame owner;

	AutoStartHostingTask(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (ApplicationPreferences.isAutoStartHosting()) {
			owner.startHosting();
		}
	}
}
