package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayFifth implements ActionListener {
	private AppContext host;

	ActionRelayFifth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionA(this.host, e);
	}

}
