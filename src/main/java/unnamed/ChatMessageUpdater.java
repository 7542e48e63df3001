package unnamed;

/**
 * Appends one received private message to the dialog's HTML history, then redraws the whole pane
 * and schedules a scroll to the bottom.
 */
final class ChatMessageUpdater implements Runnable
{
    // the dialog associated with this handler
    final PrivateChatDialog dialog;
    // the message containing the chat text
    private PrivateChatMessage message;

    // constructor
    ChatMessageUpdater(final PrivateChatDialog dialog, PrivateChatMessage message)
    {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void run()
    {
        // The sound plays only when nothing in this dialog has focus and the chat sound preference
        // is ticked.
        if (dialog.getFocusOwner() == null && MainFrame.instance.preferencesDialog.chatCheckBox.isSelected()) {CommsUtils.postIfNotNull(SoundEffect.chatReceived, null);}

        // flip the alignment whenever the sender changes
        boolean changedUserNames = !message.userName.equals(PrivateChatMessage.lastUserNames.get(message.userId));
        // alignLeft and lastUserNames are static, so alignment state is shared by every dialog. A
        // user id seen for the first time returns null here, so it always flips and shows the
        // name.
        if (changedUserNames) {PrivateChatMessage.alignLeft = !PrivateChatMessage.alignLeft;}
        PrivateChatMessage.lastUserNames.put(message.userId, message.userName);

        // append the chat message
        dialog.chatHistory.append
        (
            (new StringBuilder
            (
                "<div style='")
                .append(PrivateChatMessage.alignLeft ? "text-align:left;" : "text-align:right;")
                .append("color:black;font-size:10px;padding:1px 5px 5px 5px;background-color:")
                .append(PrivateChatMessage.alignLeft ? "#9A8A7A" : "#586F61")
                .append("'>")
                .append
                (
                    (changedUserNames ? new StringBuilder("<div style='font-size:14px;font-style:bold italic'>").append(message.userName).append("</div>").toString() : "")
                ).append(message.messageText)
                .append("<div style='color:#333333;font-size:7px;'>")
                .append(message.timestamp).append("</div></div>").toString()
            )
        );

        // The full accumulated history is re-set on every message, so each update costs more as
        // the conversation grows.
        dialog.chatPane.setText(dialog.chatHistory.toString());

        // scroll the view to the bottom
        // invoking later allows the scroller to recalculate it's size for some reason
        CommsUtils.runLater(new ScrollToBottom(this));
    }
}
