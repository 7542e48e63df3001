package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListenerI implements ActionListener {
	private MainFrame owner;

	ForwardingActionListenerI(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleActionI(owner, event);
	}
}
