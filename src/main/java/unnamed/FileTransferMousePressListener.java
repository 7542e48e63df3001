/*
 * On a right mouse press, passes SoundEffect.fileTransferComplete to CommsUtils.postIfNotNull;
 * presses with any other button are ignored.
 */
package unnamed;

final class FileTransferMousePressListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	FileTransferMousePressListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(java.awt.event.MouseEvent e)
	{
		if(javax.swing.SwingUtilities.isRightMouseButton(e))
		{
			CommsUtils.postIfNotNull(SoundEffect.fileTransferComplete, null);
		}
	}
}
