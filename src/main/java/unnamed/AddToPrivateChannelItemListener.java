/*
 * Forwards each menu action event, with the frame given at construction, to the static
 * add-to-private-channel handler of MainFrame.
 */
package unnamed;

final class AddToPrivateChannelItemListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	AddToPrivateChannelItemListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onAddToPrivateChannelAction(this.owner, e);
	}
}
