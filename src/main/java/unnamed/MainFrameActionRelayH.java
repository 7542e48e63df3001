package unnamed;

final class MainFrameActionRelayH implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayH(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onLoadAction(this.owner, e);
	}
}
