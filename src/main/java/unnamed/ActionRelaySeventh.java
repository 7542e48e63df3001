package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelaySeventh implements ActionListener {
	private AppContext host;

	ActionRelaySeventh(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionD(this.host, e);
	}

}
