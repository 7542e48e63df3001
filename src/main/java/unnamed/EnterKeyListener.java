/*
 * Sends the chat dialog's message when Enter is released on the component this is registered on;
 * other keys are ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyListener extends KeyAdapter
{
    private PrivateChatDialog dialog;

    EnterKeyListener(PrivateChatDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {dialog.sendMessage();}
    }
}
