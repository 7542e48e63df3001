/*
 * Shows a private chat message by reusing the owner's dialog for the sender's user id, or by
 * creating, registering and showing a new one, then queues a ChatMessageUpdater on that dialog.
 */
package unnamed;

final class OpenWindowTask implements Runnable {
	final PrivateChatMessage chatMessage;
	final MainFrame owner;

	OpenWindowTask(MainFrame owner, PrivateChatMessage chatMessage) {
		this.owner = owner;
		this.chatMessage = chatMessage;
	}

	@Override
	public final void run() {
		PrivateChatDialog chatDialog;

		if ((chatDialog = owner.privateChatWindows.get(chatMessage.userId)) == null) {
			chatDialog = new PrivateChatDialog(owner, owner.hostConnection, owner.hostConnection.getUserName(chatMessage.userId), chatMessage.userId);

			owner.privateChatWindows.put(chatMessage.userId, chatDialog);

			chatDialog.setLocationRelativeTo(owner);

			// A (0,0) location after positioning relative to the owner falls back to centring on
			// the screen.
			if (chatDialog.getLocation().x == 0 && chatDialog.getLocation().y == 0)
				chatDialog.setLocationRelativeTo(null);

			// Attaches a listener built from the owner and this user id to the new dialog.
			chatDialog.addWindowListener(new RemoveEntryOnCloseListener(owner, chatMessage.userId));
			chatDialog.setVisible(true);
		}

		CommsUtils.runLater(new ChatMessageUpdater(chatDialog, chatMessage));
	}
}
