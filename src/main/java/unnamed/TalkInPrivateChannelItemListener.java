/*
 * Forwards the private channel menu item's action events to MainFrame's static handler, passing
 * the owning frame.
 */
package unnamed;

final class TalkInPrivateChannelItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	TalkInPrivateChannelItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onTalkInPrivateChannelAction(this.owner, e);
	}
}
