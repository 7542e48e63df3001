package unnamed;

final class PrivateChatItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	PrivateChatItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onPrivateChatAction(this.owner, e);
	}
}
