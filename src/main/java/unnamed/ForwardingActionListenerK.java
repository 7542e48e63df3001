package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListenerK implements ActionListener {
	private MainFrame owner;

	ForwardingActionListenerK(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleActionK(owner, event);
	}
}
