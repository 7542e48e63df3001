package unnamed;

/**
 * Shows a change of the connection to a host in the Connect section.
 */
final class ConnectionStateTask implements Runnable {
	static final int OPENING = 0;
	static final int MESSAGE = 1;
	static final int ERROR = 2;
	static final int CLOSING = 3;
	static final int SHUTDOWN = 4;
	static final int CLEAR_PASSWORD = 5;

	private MainFrame owner;
	private int state;
	private String message;

	ConnectionStateTask(MainFrame owner, int state, String message) {
		this.owner = owner;
		this.state = state;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.showConnectionState(state, message);
	}
}
