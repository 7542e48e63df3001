package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayFourth implements ActionListener {
	private MainFrame host;

	ActionRelayFourth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionB(this.host, e);
	}

}
