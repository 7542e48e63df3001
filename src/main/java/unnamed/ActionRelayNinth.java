/*
 * Routes each action event to a static MainFrame handler, along with the frame given at
 * construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayNinth implements ActionListener {
	private MainFrame host;

	ActionRelayNinth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionF(this.host, e);
	}

}
