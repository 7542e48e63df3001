package unnamed;

final class MainFrameMousePressRelayE extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MainFrameMousePressRelayE(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onStatusMousePressed(this.owner, e);
	}
}
