/*
 * Passes every mouse press to MainFrame.onListMousePressed together with the frame given at
 * construction.
 */
package unnamed;

final class UserListPressListener extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	UserListPressListener(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onListMousePressed(this.owner, e);
	}
}
