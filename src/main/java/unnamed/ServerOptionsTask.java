package unnamed;

/**
 * Greys out the features that the joined host disabled.
 */
final class ServerOptionsTask implements Runnable {
	private MainFrame owner;
	private boolean[] disabled;

	ServerOptionsTask(MainFrame owner, boolean[] disabled) {
		this.owner = owner;
		this.disabled = disabled;
	}

	@Override
	public final void run() {
		owner.applyServerOptions(disabled);
	}
}
