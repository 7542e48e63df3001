/*
 * Hands each mouse press to the static MainFrame.onMuteLinkPressed, along with the frame given at
 * construction.
 */
package unnamed;

final class MuteLinkListener extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MuteLinkListener(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onMuteLinkPressed(this.owner, e);
	}
}
