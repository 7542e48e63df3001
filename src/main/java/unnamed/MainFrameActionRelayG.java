package unnamed;

final class MainFrameActionRelayG implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MainFrameActionRelayG(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onSaveAction(this.owner, e);
	}
}
