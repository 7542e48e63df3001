package unnamed;

import java.util.Set;

/**
 * Marks a user of the Connect section's list (idle, in this user's private channel) or clears the mark.
 */
final class UserMarkTask implements Runnable {
	private MainFrame owner;
	private Set<String> marked;
	private String userName;
	private boolean mark;

	UserMarkTask(MainFrame owner, Set<String> marked, String userName, boolean mark) {
		this.owner = owner;
		this.marked = marked;
		this.userName = userName;
		this.mark = mark;
	}

	@Override
	public final void run() {
		owner.markUser(marked, userName, mark);
	}
}
