/*
 * Forwards Enter in the user name field to the static MainFrame.onUserNameEnter along with the
 * owning frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserNameFieldListener implements ActionListener {
	private MainFrame owner;

	UserNameFieldListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onUserNameEnter(owner, event);
	}
}
