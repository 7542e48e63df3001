package unnamed;

/**
 * Shows the number of users of the host in the Connect section.
 */
final class UserCountTask implements Runnable {
	private MainFrame owner;
	private Integer count;

	UserCountTask(MainFrame owner, Integer count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public final void run() {
		owner.serverUserCountLabel.setText(count == null ? null : count.intValue() == 1 ? "1 user" : count + " users");
		// a user more on the probed host (an unknown count in between starts over)
		Integer previous = owner.serverUserCount;
		owner.serverUserCount = count;
		if (count != null && previous != null && count.intValue() > previous.intValue()) {
			owner.preferencesDialog.usersProbed();
		}
	}
}
