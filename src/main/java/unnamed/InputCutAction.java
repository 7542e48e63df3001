/*
 * Popup-menu action that cuts the chat input field's selected text, moving it to the system
 * clipboard through JTextField.cut.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class InputCutAction extends AbstractAction
{
    private PrivateChatDialog dialog;
    InputCutAction(PrivateChatDialog dialog, String s)
    {
        super(s);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.inputField.cut();
    }
}
