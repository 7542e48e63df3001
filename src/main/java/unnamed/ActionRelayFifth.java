package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayFifth implements ActionListener {
	private MainFrame host;

	ActionRelayFifth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionA(this.host, e);
	}

}
