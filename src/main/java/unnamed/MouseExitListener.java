/*
 * Hides the settings dialog when the pointer leaves it, by comparing the event's screen
 * coordinates against the dialog's on-screen bounds.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseExitListener extends MouseAdapter {
    private ServerSettingsDialog dialog;
    
    MouseExitListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }
    
    @Override
    public final void mouseExited(MouseEvent evt) {
        // hide only when the pointer has really left the dialog's bounds
        Point p = dialog.getLocationOnScreen();
        // The right and bottom edges are exclusive. A dialog at x 100 with width 200 covers 100 to
        // 299, so x 300 counts as outside.
        if(evt.getXOnScreen() < p.x || evt.getYOnScreen() < p.y ||
                evt.getXOnScreen() >= p.x + dialog.getWidth() ||
                evt.getYOnScreen() >= p.y + dialog.getHeight()) {
            dialog.setVisible(false);
        }
    }
}
