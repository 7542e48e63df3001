/*
 * Forwards the hosting auto-start checkbox's action events to the static
 * MainFrame.onAutoStartHostingAction, passing along the owning frame so the handler can reach its
 * state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoStartHostingCheckBoxListener implements ActionListener {
	private MainFrame owner;

	AutoStartHostingCheckBoxListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onAutoStartHostingAction(owner, event);
	}
}
