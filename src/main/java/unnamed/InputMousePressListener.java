/*
 * Shows a right-click menu of cut, copy, paste and delete for the private chat dialog's input
 * field. On a right press it focuses the field and builds the popup once, keeping it on the
 * dialog. It then enables each item from the field's current selection and the system clipboard's
 * text. The menu is shown at the click point only when at least one item is enabled.
 */
package unnamed;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

final class InputMousePressListener extends MouseAdapter
{
    private PrivateChatDialog dialog;

    InputMousePressListener(PrivateChatDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void mousePressed(MouseEvent me)
    {
        // Other mouse buttons are ignored here; only the right button opens the menu.
        if (SwingUtilities.isRightMouseButton(me))
        {
            // give the input field the focus first
            if (!dialog.inputField.isFocusOwner()) {dialog.inputField.requestFocusInWindow();}
            // initialise the popup on demand
            if (dialog.inputPopup == null)
            {
                // Built on the first right-click only; later presses reuse this popup stored on
                // the dialog, so its items keep the actions created here.
                dialog.inputPopup = new JPopupMenu();
                dialog.inputPopup.setBorder(new LineBorder(NimbusTheme.getBrownDarkerColor(), 1));
                JMenuItem cutMenuItem = new JMenuItem(new InputCutAction(dialog, "Cut"));
                JMenuItem copyMenuItem = new JMenuItem(new InputCopyAction(dialog, "Copy"));
                JMenuItem pasteMenuItem = new JMenuItem(new InputPasteAction(dialog, "Paste"));
                JMenuItem deleteMenuItem = new JMenuItem(new InputDeleteAction(dialog, "Delete"));
                // The add order fixes the component indexes read below: cut is 0, copy 1, paste 2
                // and delete 3, so reordering these lines would enable the wrong items.
                dialog.inputPopup.add(cutMenuItem);
                dialog.inputPopup.add(copyMenuItem);
                dialog.inputPopup.add(pasteMenuItem);
                dialog.inputPopup.add(deleteMenuItem);
            }
            // enabled or disable the menu items
            JMenuItem cutItem = (JMenuItem)dialog.inputPopup.getComponent(0);
            JMenuItem copyItem = (JMenuItem)dialog.inputPopup.getComponent(1);
            JMenuItem pasteItem = (JMenuItem)dialog.inputPopup.getComponent(2);
            JMenuItem deleteItem = (JMenuItem)dialog.inputPopup.getComponent(3);
            // if there's a selection, enable the cut/copy/delete, otherwise don't
            String selection = dialog.inputField.getSelectedText();
            cutItem.setEnabled((selection != null) && (!selection.isEmpty()));
            copyItem.setEnabled((selection != null) && (!selection.isEmpty()));
            deleteItem.setEnabled((selection != null) && (!selection.isEmpty()));
            // is anything on the clip board? if so enable paste, otherwise don't
            String clipSelection = null;
            // Reading fails when the clipboard holds no plain text or cannot be reached; the
            // exception is swallowed, so clipSelection stays null and paste is disabled.
            try
            {
                Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
                clipSelection = (String)cb.getData(DataFlavor.stringFlavor);
            }
            catch (HeadlessException | IOException | UnsupportedFlavorException e) {}
            pasteItem.setEnabled((clipSelection != null) && (!clipSelection.isEmpty()));
            // only show the popup if appropriate
            if (cutItem.isEnabled() || copyItem.isEnabled() || pasteItem.isEnabled() || deleteItem.isEnabled())
                {dialog.inputPopup.show(dialog.inputField, me.getX(), me.getY());}
        }
    }
}
