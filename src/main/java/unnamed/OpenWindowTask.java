package unnamed;

final class OpenWindowTask implements Runnable {
	final ChatMessage chatMessage;
	final ConnectionContext context;

	OpenWindowTask(ConnectionContext context, ChatMessage chatMessage) {
		this.context = context;
		this.chatMessage = chatMessage;
	}

	@Override
	public final void run() {
		PrivateChatDialog chatDialog;

		if ((chatDialog = (PrivateChatDialog)context.owner.privateChatWindows.get(chatMessage.userId)) == null) {
			chatDialog = new PrivateChatDialog(context.owner, context.owner.hostConnection, context.owner.hostConnection.getUserName(chatMessage.userId), chatMessage.userId);

			context.owner.privateChatWindows.put(chatMessage.userId, chatDialog);

			chatDialog.setLocationRelativeTo(context.owner);

			if (chatDialog.getLocation().x == 0 && chatDialog.getLocation().y == 0)
				chatDialog.setLocationRelativeTo(null);

			chatDialog.addWindowListener(new ChatWindowCloseListener(this));
			chatDialog.setVisible(true);
		}

		CommsUtils.runLater(new ChatMessageUpdater(chatDialog, chatMessage));
	}
}
