package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayFifth extends MouseAdapter {
	private AppContext host;

	MousePressRelayFifth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		AppContext.onMousePressB(this.host, e);
	}

}
