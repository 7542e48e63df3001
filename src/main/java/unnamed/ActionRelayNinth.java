package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayNinth implements ActionListener {
	private AppContext host;

	ActionRelayNinth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionF(this.host, e);
	}

}
