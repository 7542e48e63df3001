package unnamed;

final class MainFrameActionRelayE implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayE(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onSendAction(this.owner, e);
	}
}
