package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ChatCopyAction extends AbstractAction
{
    private PrivateChatDialog dialog;

    ChatCopyAction(PrivateChatDialog dialog, String s)
    {
        super(s);
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // get any selected text from the chat room, and copy it to the clip board
        String selectedText = dialog.chatPane.getSelectedText();

        if ((selectedText != null) && (!selectedText.isEmpty()))
        {
            // if the first character is a new line, strip it
            if (selectedText.charAt(0) == '\n') {selectedText = selectedText.substring(1, selectedText.length());}
            // copy to clipboard
            StringSelection ss = new StringSelection(selectedText);
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            clip.setContents(ss, ss);
        }
    }
}
