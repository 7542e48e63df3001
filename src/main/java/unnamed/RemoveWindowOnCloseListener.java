/*
 * Removes the owner's screenShareViewers entry for its key once the window it listens to has
 * closed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RemoveWindowOnCloseListener extends WindowAdapter {
	private int key;
	private MainFrame owner;

	RemoveWindowOnCloseListener(MainFrame owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public final void windowClosed(WindowEvent event) {
		// The boxed key makes the call resolve to remove(Object), matching the entry by value.
		owner.screenShareViewers.remove(Integer.valueOf(key));
	}
}
