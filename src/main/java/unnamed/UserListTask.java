package unnamed;

/**
 * Shows a change of the users of the joined host in the Connect section.
 */
final class UserListTask implements Runnable {
	static final int SET_USERS = 0;
	static final int JOINED = 1;
	static final int LEFT = 2;
	static final int TALKING = 3;

	private MainFrame owner;
	private int change;
	private ClientEntry[] users;
	private String userName;
	private boolean flag;

	UserListTask(MainFrame owner, int change, ClientEntry[] users, String userName, boolean flag) {
		this.owner = owner;
		this.change = change;
		this.users = users;
		this.userName = userName;
		this.flag = flag;
	}

	@Override
	public final void run() {
		owner.updateUserList(change, users, userName, flag);
	}
}
