package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelaySeventh implements ActionListener {
	private MainFrame host;

	ActionRelaySeventh(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onActionD(this.host, e);
	}

}
