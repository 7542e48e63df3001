package unnamed;

final class MainFrameMousePressRelayB extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	MainFrameMousePressRelayB(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onPanelMousePressed(this.owner, e);
	}
}
