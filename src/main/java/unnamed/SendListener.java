/*
 * Passes an action event to the chat dialog's sendMessage, the same method the Enter key listener
 * calls.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendListener implements ActionListener
{
    private PrivateChatDialog dialog;
    SendListener(PrivateChatDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.sendMessage();
    }
}
