/*
 * On a right mouse press, hands the fixed phrase "user connected" to VoiceSpeaker.speak; other
 * buttons do nothing.
 */
package unnamed;

final class UserConnectMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	UserConnectMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			VoiceSpeaker.speak("user connected");
		}
	}
}
