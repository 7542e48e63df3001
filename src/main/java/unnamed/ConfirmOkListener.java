/*
 * Records an Ok answer on the confirm dialog and closes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmOkListener implements ActionListener
{
    private ConfirmDialog dialog;

    ConfirmOkListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Set before dispose, so the flag holds once the dialog closes.
        this.dialog.okClicked = true;
        this.dialog.dispose();
    }
}
