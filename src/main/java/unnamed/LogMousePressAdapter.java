/*
 * Passes each mouse press on its component, with the owning frame, to the static
 * MainFrame.handleLogPress.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LogMousePressAdapter extends MouseAdapter {
	private MainFrame owner;

	LogMousePressAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		MainFrame.handleLogPress(owner, event);
	}
}
