/*
 * Routes each action event to MainFrame.onHostSettingsAction, passing the owning frame along with
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllowBuddyConnectCheckBoxListener implements ActionListener {
	
	private MainFrame owner;
	
	AllowBuddyConnectCheckBoxListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onHostSettingsAction(owner, event);
	}
	
}
