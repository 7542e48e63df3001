/*
 * Shows a Copy popup on right-button release over the private chat pane. It appears only when text
 * is selected there, and the Copy item runs ChatCopyAction against the same dialog.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

final class ChatMouseListener extends MouseAdapter
{
    private PrivateChatDialog dialog;
    ChatMouseListener(PrivateChatDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void mouseReleased(MouseEvent me)
    {
        if (SwingUtilities.isRightMouseButton(me))
        {
            // The menu is built once, on the first right-click, and kept on the dialog, so later
            // clicks reuse the same menu with its single Copy item.
            if (dialog.chatPopup == null)
            {
                // initialise the popup on demand
                dialog.chatPopup = new JPopupMenu();
                dialog.chatPopup.setBorder(new LineBorder(NimbusTheme.getBrownDarkerColor(), 1));
                JMenuItem copyMenuItem = new JMenuItem(new ChatCopyAction(dialog, "Copy"));
                dialog.chatPopup.add(copyMenuItem);
            }
            // only show the popup if some text has been selected
            String selection = dialog.chatPane.getSelectedText();
            // Null covers the case of no selection. The empty check also skips a zero-length
            // selection, so the menu never offers to copy nothing.
            if (((selection != null) && (!selection.isEmpty())))
            {
                // show the popup now
                dialog.chatPopup.show(dialog.chatPane, me.getX(), me.getY());
            }
        }
    }
}
