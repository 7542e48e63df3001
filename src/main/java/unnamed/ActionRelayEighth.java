package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelayEighth implements ActionListener {
	private AppContext host;

	ActionRelayEighth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppContext.onActionE(this.host, e);
	}

}
