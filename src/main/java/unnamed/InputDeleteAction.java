/*
 * Popup-menu action that removes the input field's selected text without copying it anywhere, by
 * replacing the selection with no content.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class InputDeleteAction extends AbstractAction
{
    private PrivateChatDialog dialog;
    InputDeleteAction(PrivateChatDialog dialog, String s)
    {
        super(s);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // the null arguments mean delete
        dialog.inputField.replaceSelection(null);
    }
}
