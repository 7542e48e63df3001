package unnamed;

/**
 * Switches between the public and the private channel on the EDT (MainFrame.togglePrivateChannel).
 */
final class PrivateChannelSwitchTask implements Runnable {
	private MainFrame owner;

	PrivateChannelSwitchTask(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.switchPrivateChannel();
	}
}
