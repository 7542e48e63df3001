/*
 * Stores the do-not-show checkbox state in application preferences under the dialog's notification
 * id each time the box is toggled.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotificationCheckBoxListener implements ActionListener
{
    private NotificationDialog dialog;

    NotificationCheckBoxListener(NotificationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Reads the current selection, so unticking the box stores false again.
        ApplicationPreferences.setDoNotShowNotification(this.dialog.notificationId, this.dialog.doNotShowCheckBox.isSelected());
    }
}
