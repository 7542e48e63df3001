/*
 * Closes the confirm dialog from a button action without setting any answer flag, so no choice is
 * recorded.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmCancelListener implements ActionListener
{
    private ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        this.dialog.dispose();
    }
}
