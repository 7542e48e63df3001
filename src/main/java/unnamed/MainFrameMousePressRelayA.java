package unnamed;

final class MainFrameMousePressRelayA extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MainFrameMousePressRelayA(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onCanvasMousePressed(this.owner, e);
	}
}
