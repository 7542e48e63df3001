package unnamed;

final class RecentHostItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	RecentHostItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onRecentHostAction(this.owner, e);
	}
}
