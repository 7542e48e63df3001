/*
 * On a right mouse press, passes SoundEffect.clientConnected to CommsUtils.postIfNotNull; presses
 * with any other button are ignored.
 */
package unnamed;

final class UserJoinMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	UserJoinMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			CommsUtils.postIfNotNull(SoundEffect.clientConnected, null);
		}
	}
}
