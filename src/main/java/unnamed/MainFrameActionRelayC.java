package unnamed;

final class MainFrameActionRelayC implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayC(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onRecordAction(this.owner, e);
	}
}
