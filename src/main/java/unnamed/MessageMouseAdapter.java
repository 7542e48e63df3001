package unnamed;

import java.awt.Toolkit;
import java.awt.HeadlessException;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The MessageMouseAdapter class implements the MouseAdapter for the message JTextArea within the WelcomeMessageDialog. When activated, the popup menu will be
 * displayed. Special consideration is given to the cut, copy, delete, and paste menu items based on what information is available at the time.
 * @see java.awt.event.MouseAdapter
 * @see java.awt.event.MouseEvent
 * @see javax.swing.JMenuItem
 * @see javax.swing.SwingUtilities
 * @see unnamed.WelcomeMessageDialog
 */
final class MessageMouseAdapter extends MouseAdapter {
	/**
	 * The dialog parent container for the pop-up menu.
	 */
	private WelcomeMessageDialog	dialog	= null;

	/**
	 * Construct a MessageMouseAdapter for the specified WelcomeMessageDialog.
	 * @param dialog The dialog to associate with the MessageMouseAdapter.
	 */
	MessageMouseAdapter(final WelcomeMessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/* (non-Javadoc) @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent) */
	@Override
	public final void mousePressed(final MouseEvent mouseEvent) {
		if (SwingUtilities.isRightMouseButton(mouseEvent)) {
			JMenuItem cutItem = (JMenuItem) dialog.popupMenu.getComponent(0);
			JMenuItem copyItem = (JMenuItem) dialog.popupMenu.getComponent(1);
			JMenuItem pasteItem = (JMenuItem) dialog.popupMenu.getComponent(2);
			JMenuItem deleteItem = (JMenuItem) dialog.popupMenu.getComponent(3);

			String selected = dialog.messageArea.getSelectedText();
			cutItem.setEnabled(selected != null && !selected.isEmpty());
			copyItem.setEnabled(selected != null && !selected.isEmpty());
			deleteItem.setEnabled(selected != null && !selected.isEmpty());

			String clipboard = null;

			try {
				clipboard = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			} catch (HeadlessException | IOException | UnsupportedFlavorException exception) {}

			pasteItem.setEnabled(clipboard != null && !clipboard.isEmpty());

			if (cutItem.isEnabled() || copyItem.isEnabled() || pasteItem.isEnabled() || deleteItem.isEnabled()) {
				dialog.popupMenu.show(dialog.messageArea, mouseEvent.getX(), mouseEvent.getY());
			}
		}
	}
}
