/*
 * Action listener that hands each action event, with its owning frame, to the static
 * MainFrame.onHostButtonAction without processing it further.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener {
	private MainFrame owner;

	ForwardingActionListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.onHostButtonAction(owner, event);
	}
}
