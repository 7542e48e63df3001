package unnamed;

final class MainFrameActionRelayJ implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayJ(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onHelpAction(this.owner, e);
	}
}
