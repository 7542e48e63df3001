/*
 * Routes each action event to MainFrame.onHostSettingsAction along with the owning frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BroadcastCheckBoxListener implements ActionListener {
	
	private MainFrame owner;
	
	BroadcastCheckBoxListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onHostSettingsAction(owner, event);
	}
	
}
