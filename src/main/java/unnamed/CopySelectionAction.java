/*
 * Swing action that copies the owner's selected text to the system clipboard, doing nothing when
 * the selection is null or empty.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopySelectionAction extends AbstractAction {
	private MainFrame owner;

	CopySelectionAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		String selectedText;

		if ((selectedText = owner.selectionSource.getSelectedText()) != null && !selectedText.isEmpty()) {
			// Only one leading newline is dropped, e.g. "\nabc" is copied as "abc", and a
			// selection of just "\n" is copied as an empty string.
			if (selectedText.charAt(0) == '\n')
				selectedText = selectedText.substring(1, selectedText.length());

			StringSelection selection = new StringSelection(selectedText);
			// The same StringSelection serves as both the clipboard contents and their owner.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		}
	}
}
