/*
 * Relays every mouse release to MainFrame.onMeterReleased, passing the owning frame and the event.
 */
package unnamed;

final class MainFrameMouseReleaseRelay extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MainFrameMouseReleaseRelay(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mouseReleased(final java.awt.event.MouseEvent e)
	{
		MainFrame.onMeterReleased(this.owner, e);
	}
}
