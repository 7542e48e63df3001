/*
 * Hides the settings dialog once a mouse-exit event finds the pointer outside the dialog's
 * on-screen rectangle.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogMouseListener extends MouseAdapter  {
	
	private WaveSettingsDialog dialog;
	
	DialogMouseListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void mouseExited(MouseEvent event) {
		// getLocationOnScreen throws when the dialog is not showing, so the visibility check must
		// come first.
		if (dialog.isVisible()) {
			Point dialogLoc = dialog.getLocationOnScreen();
			// Left and top edges count as inside, while x + width and y + height lie outside: with
			// x 100 and width 200, pointer x 300 hides it.
			if (event.getXOnScreen() < dialogLoc.x || event.getYOnScreen() < dialogLoc.y ||
				event.getXOnScreen() >= dialogLoc.x + dialog.getWidth() ||
				event.getYOnScreen() >= dialogLoc.y + dialog.getHeight()) {
				
				dialog.setVisible(false);
			}
		}
	}

}
