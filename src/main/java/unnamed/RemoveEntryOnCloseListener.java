/*
 * Window listener that, once its window has closed, calls remove with the key given at
 * construction on the owner's privateChatWindows.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RemoveEntryOnCloseListener extends WindowAdapter {
	private int key;
	private MainFrame owner;

	RemoveEntryOnCloseListener(MainFrame owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final void windowClosed(WindowEvent event) {
		owner.privateChatWindows.remove(key);
	}
}
