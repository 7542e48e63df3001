/*
 * Handles key release in an InputDialog: Enter submits it, Escape disposes it, other keys are
 * ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class InputKeyListener extends KeyAdapter
{
	private InputDialog dialog;

	InputKeyListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void keyReleased(KeyEvent evt)
	{
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			dialog.submit();
		}
		else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dialog.dispose();
		}
	}
}
