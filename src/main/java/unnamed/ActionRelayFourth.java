package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayFourth implements ActionListener {
	private AppContext host;

	ActionRelayFourth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionB(this.host, e);
	}

}
