/*
 * Passes each mouse press on its component, with the owning frame, to the static
 * MainFrame.handleHostPress.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HostMousePressAdapter extends MouseAdapter {
	private MainFrame owner;

	HostMousePressAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		MainFrame.handleHostPress(owner, event);
	}
}
