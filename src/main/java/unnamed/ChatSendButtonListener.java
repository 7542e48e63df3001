/*
 * Forwards each action event from the chat send control to MainFrame.onSendAction with its owning
 * frame.
 */
package unnamed;

final class ChatSendButtonListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	ChatSendButtonListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onSendAction(this.owner, e);
	}
}
