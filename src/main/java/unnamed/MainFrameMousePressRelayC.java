package unnamed;

final class MainFrameMousePressRelayC extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MainFrameMousePressRelayC(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onListMousePressed(this.owner, e);
	}
}
