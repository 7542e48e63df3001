package unnamed;

final class RemoveFromPrivateChannelItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	RemoveFromPrivateChannelItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onRemoveFromPrivateChannelAction(this.owner, e);
	}
}
