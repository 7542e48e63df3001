package unnamed;

/**
 * Checks every few seconds whether the user has been idle long enough to tell the host (MainFrame.checkIdle).
 */
final class IdleStatusMonitor implements Runnable {
	private MainFrame owner;

	IdleStatusMonitor(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (true) {
			CommsUtils.sleep(5000L);
			owner.checkIdle();
		}
	}
}
