/*
 * Passes each mouse press on its component, with the owning frame, to the static
 * MainFrame.handleConnectPress.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ConnectMousePressAdapter extends MouseAdapter {
	private MainFrame owner;

	ConnectMousePressAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		MainFrame.handleConnectPress(owner, event);
	}
}
