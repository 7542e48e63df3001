package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayFourth extends MouseAdapter {
	private AppContext host;

	MousePressRelayFourth(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		AppContext.onMousePressA(this.host, e);
	}

}
