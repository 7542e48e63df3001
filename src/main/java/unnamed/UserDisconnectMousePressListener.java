/*
 * On a right mouse press, hands the fixed phrase "user disconnected" to VoiceSpeaker.speak; other
 * buttons do nothing.
 */
package unnamed;

final class UserDisconnectMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	UserDisconnectMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			VoiceSpeaker.speak("user disconnected");
		}
	}
}
