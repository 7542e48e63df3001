package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayFirst implements ActionListener {
	private AppContext host;

	ActionRelayFirst(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionA(this.host, e);
	}

}
