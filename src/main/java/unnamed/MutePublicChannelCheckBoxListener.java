/*
 * Routes each action event to the static MainFrame.onMutePublicChannelAction, passing the frame
 * stored at construction as the first argument.
 */
package unnamed;

final class MutePublicChannelCheckBoxListener implements java.awt.event.ActionListener
{
	private MainFrame owner;
	
	MutePublicChannelCheckBoxListener(final MainFrame mainFrame)
	{
		this.owner = mainFrame;
	}
	
	public final void actionPerformed(final java.awt.event.ActionEvent e)
	{
		MainFrame.onMutePublicChannelAction(this.owner, e);
	}
}
