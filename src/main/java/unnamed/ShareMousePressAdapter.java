/*
 * Passes each mouse press on its component, with the owning frame, to the static
 * MainFrame.handleSharePress.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ShareMousePressAdapter extends MouseAdapter {
	private MainFrame owner;

	ShareMousePressAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		MainFrame.handleSharePress(owner, event);
	}
}
