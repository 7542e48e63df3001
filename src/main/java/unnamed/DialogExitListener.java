/*
 * Hides the voice command dialog when an exit event arrives and the pointer is really outside the
 * dialog's screen rectangle.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogExitListener
    extends MouseAdapter
{

    private VoiceCommandDialog dialog;

    DialogExitListener(final VoiceCommandDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void mouseExited(final MouseEvent evt)
    {
        final Point l = dialog.getLocationOnScreen();
        // Bounds are half-open, so with the dialog at x 100 and 80 pixels wide, screen x 179 keeps
        // it open and x 180 hides it.
        if (evt.getXOnScreen() < l.x || evt.getYOnScreen() < l.y ||
            evt.getXOnScreen() >= l.x + dialog.getWidth() ||
            evt.getYOnScreen() >= l.y + dialog.getHeight()) {
            dialog.setVisible(false);
        }
    }
}
