package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelaySecond implements ActionListener {
	private AppContext host;

	ActionRelaySecond(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionB(this.host, e);
	}

}
