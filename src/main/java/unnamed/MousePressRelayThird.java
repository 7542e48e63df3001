package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayThird extends MouseAdapter {
	private AppContext host;

	MousePressRelayThird(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		AppContext.onMousePressB(this.host, e);
	}

}
