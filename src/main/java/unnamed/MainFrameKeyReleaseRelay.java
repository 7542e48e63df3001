/*
 * Forwards each key release to the static MainFrame.onKeyReleased, passing along the frame given
 * at construction.
 */
package unnamed;

final class MainFrameKeyReleaseRelay extends java.awt.event.KeyAdapter
{
	private MainFrame owner;
	
	MainFrameKeyReleaseRelay(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void keyReleased(final java.awt.event.KeyEvent e)
	{
		MainFrame.onKeyReleased(this.owner, e);
	}
}
