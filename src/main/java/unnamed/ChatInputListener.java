/*
 * Forwards each action event, with the MainFrame given at construction, to the static
 * MainFrame.onChatInputAction.
 */
package unnamed;

final class ChatInputListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	ChatInputListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onChatInputAction(this.owner, e);
	}
}
