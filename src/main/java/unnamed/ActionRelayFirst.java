package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayFirst implements ActionListener {
	private MainFrame host;

	ActionRelayFirst(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionA(this.host, e);
	}

}
