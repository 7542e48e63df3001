package unnamed;

final class MainFrameActionRelayA implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayA(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onMenuAction(this.owner, e);
	}
}
