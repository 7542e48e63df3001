package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayFirst extends MouseAdapter {
	private AppContext host;

	MousePressRelayFirst(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		AppContext.onMousePressB(this.host, e);
	}

}
