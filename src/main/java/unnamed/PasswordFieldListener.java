/*
 * Forwards Enter in the password field to the static MainFrame.onPasswordEnter along with the
 * owning frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordFieldListener implements ActionListener {
	private MainFrame owner;

	PasswordFieldListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onPasswordEnter(owner, event);
	}
}
