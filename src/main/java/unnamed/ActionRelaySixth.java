package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelaySixth implements ActionListener {
	private AppContext host;

	ActionRelaySixth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionC(this.host, e);
	}

}
