package unnamed;

/**
 * Shows public chat messages in the Chat section.
 */
final class PublicChatTask implements Runnable {
	private MainFrame owner;
	private ChatMessage[] messages;
	private boolean history;

	PublicChatTask(MainFrame owner, ChatMessage[] messages, boolean history) {
		this.owner = owner;
		this.messages = messages;
		this.history = history;
	}

	@Override
	public final void run() {
		owner.showPublicChat(messages, history);
	}
}
