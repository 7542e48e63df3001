/*
 * Disposes the welcome dialog when its close action fires; disposing, unlike hiding, raises a
 * windowClosed event on the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeCloseListener
    implements ActionListener
{

    private WelcomeDialog dialog;

    WelcomeCloseListener(final WelcomeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        dialog.dispose();
    }
}
