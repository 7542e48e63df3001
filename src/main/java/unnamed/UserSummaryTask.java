package unnamed;

/**
 * <p>Shows who is connected to the server in the Host section.</p>
 * 
 */
final class UserSummaryTask implements Runnable {
	private MainFrame owner;
	private String summary;

	UserSummaryTask(MainFrame owner, String summary) {
		this.owner = owner;
		this.summary = summary;
	}

	@Override
	public final void run() {
		owner.userSummaryLabel.setText(summary);
	}
}
