/*
 * Routes each action event to MainFrame.onHostSettingsAction along with the owning frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerNameFieldListener implements ActionListener {
	
	private MainFrame owner;
	
	ServerNameFieldListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onHostSettingsAction(owner, event);
	}
	
}
