/*
 * Serves the shortcuts link in two ways. It hides the owning dialog when the pointer leaves the
 * link for a point outside the dialog, and it opens a StreamingShortcutsDialog on a left-button
 * press.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ShortcutsLinkMouseListener extends MouseAdapter {
	
	private WaveSettingsDialog dialog;
	
	ShortcutsLinkMouseListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void mouseExited(MouseEvent event) {
		if (dialog.isVisible()) {
			Point dialogLoc = dialog.getLocationOnScreen();
			if (event.getXOnScreen() < dialogLoc.x || event.getYOnScreen() < dialogLoc.y ||
				event.getXOnScreen() >= dialogLoc.x + dialog.getWidth() ||
				event.getYOnScreen() >= dialogLoc.y + dialog.getHeight()) {
				
				dialog.setVisible(false);
			}
		}
	}
	
	@Override
	public final void mousePressed(MouseEvent event) {

		// Only a left press opens the shortcuts window; other buttons are ignored. The cast relies
		// on the dialog's parent being the Frame its constructor received, and the new window is
		// centred over that frame.
		if (SwingUtilities.isLeftMouseButton(event)) {
			StreamingShortcutsDialog streamingShortcutsDialog = new StreamingShortcutsDialog((Frame)dialog.getParent());
			streamingShortcutsDialog.setLocationRelativeTo(dialog.getParent());
			streamingShortcutsDialog.setVisible(true);
		}
		
	}

}
