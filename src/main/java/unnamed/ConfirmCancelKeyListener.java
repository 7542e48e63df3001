/*
 * Closes the confirm dialog when Escape is released, without setting any of its answer flags.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConfirmCancelKeyListener extends KeyAdapter
{
    private ConfirmDialog dialog;

    ConfirmCancelKeyListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        // Only Escape reacts; other keys are ignored.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            this.dialog.dispose();
        }
    }
}
