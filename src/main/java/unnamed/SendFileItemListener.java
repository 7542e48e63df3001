package unnamed;

final class SendFileItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	SendFileItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onSendFileAction(this.owner, e);
	}
}
