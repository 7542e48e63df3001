package unnamed;

final class MainFrameActionRelayI implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayI(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onSettingsAction(this.owner, e);
	}
}
