/*
 * Forwards each mouse press to the static MainFrame.onTableMousePressed together with the frame
 * given at construction.
 */
package unnamed;

final class MainFrameMousePressRelayD extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MainFrameMousePressRelayD(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onTableMousePressed(this.owner, e);
	}
}
