package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelaySecond implements ActionListener {
	private MainFrame host;

	ActionRelaySecond(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionB(this.host, e);
	}

}
