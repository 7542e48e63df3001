/*
 * Closes the streaming shortcuts dialog when Escape is pressed, disposing it rather than hiding
 * it; every other key is ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EscapeKeyListener
    extends KeyAdapter
{

    private StreamingShortcutsDialog dialog;

    EscapeKeyListener(final StreamingShortcutsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void keyPressed(final KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.dispose();
        }
    }
}
