/*
 * Forwards each mouse press to the static MainFrame.onMeterPressed, together with the frame given
 * at construction.
 */
package unnamed;

final class MeterPressListener extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MeterPressListener(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onMeterPressed(this.owner, e);
	}
}
