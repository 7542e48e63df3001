/*
 * On a right mouse press, starts a ChannelSwitchTask for the owning dialog through
 * CommsUtils.startDaemonThread instead of on the event thread.
 */
package unnamed;

final class PrivateChannelMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	PrivateChannelMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			CommsUtils.startDaemonThread(new ChannelSwitchTask(this.owner));
		}
	}
}
