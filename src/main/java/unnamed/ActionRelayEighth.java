package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayEighth implements ActionListener {
	private MainFrame host;

	ActionRelayEighth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionE(this.host, e);
	}

}
