package unnamed;

final class MainFrameActionRelayD implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayD(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onPlayAction(this.owner, e);
	}
}
