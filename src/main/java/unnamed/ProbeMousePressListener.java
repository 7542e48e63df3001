/*
 * On a right mouse press, passes SoundEffect.newUserProbe to CommsUtils.postIfNotNull; presses
 * with any other button are ignored.
 */
package unnamed;

final class ProbeMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	ProbeMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			CommsUtils.postIfNotNull(SoundEffect.newUserProbe, null);
		}
	}
}
