package unnamed;

final class PreferencesDialogMouseExitListener extends java.awt.event.MouseAdapter
{
	private PreferencesDialog owner;
	
	PreferencesDialogMouseExitListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void mouseExited(final java.awt.event.MouseEvent e)
	{
		final java.awt.Point locationOnScreen = this.owner.getLocationOnScreen();
		
		// Only hide when the pointer has really left the dialog's bounds, not just moved onto a child component
		if
		(
			e.getXOnScreen() < locationOnScreen.x || 
			e.getYOnScreen() < locationOnScreen.y || 
			e.getXOnScreen() >= locationOnScreen.x + this.owner.getWidth() || 
			e.getYOnScreen() >= locationOnScreen.y + this.owner.getHeight()
		)
		{
			this.owner.setVisible(false);
		}
	}
}
