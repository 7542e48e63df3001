/*
 * Closes the notification dialog when its close action fires, recording nothing and changing no
 * preference.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotificationCloseListener implements ActionListener
{
    private NotificationDialog dialog;

    NotificationCloseListener(NotificationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        dialog.dispose();
    }
}
