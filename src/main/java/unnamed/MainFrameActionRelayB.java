package unnamed;

final class MainFrameActionRelayB implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayB(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onFileMenuAction(this.owner, e);
	}
}
