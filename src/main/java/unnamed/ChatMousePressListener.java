/*
 * On a right mouse press, passes SoundEffect.chatReceived to CommsUtils.postIfNotNull; presses
 * with any other button do nothing here.
 */
package unnamed;

final class ChatMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	ChatMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			CommsUtils.postIfNotNull(SoundEffect.chatReceived, null);
		}
	}
}
