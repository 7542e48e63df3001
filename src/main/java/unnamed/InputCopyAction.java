/*
 * Copies the chat input field's selected text to the system clipboard. The string argument becomes
 * the action's name, as shown on a menu item.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class InputCopyAction extends AbstractAction
{
    private PrivateChatDialog dialog;
    InputCopyAction(PrivateChatDialog dialog, String s)
    {
        super(s);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.inputField.copy();
    }
}
