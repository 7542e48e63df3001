package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListenerH implements ActionListener {
	private MainFrame owner;

	ForwardingActionListenerH(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleActionH(owner, event);
	}
}
