package unnamed;

final class MainFrameActionRelayF implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayF(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onStopAction(this.owner, e);
	}
}
