/*
 * Routes each action event to the static MainFrame.onMuteUserAction, with the frame stored at
 * construction passed first.
 */
package unnamed;

final class MuteUserItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MuteUserItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onMuteUserAction(this.owner, e);
	}
}
