package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BuddyConnectCheckBoxListener implements ActionListener {
	
	private MainFrame owner;
	
	BuddyConnectCheckBoxListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onHostSettingsAction(owner, event);
	}
	
}
