package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelaySeventh extends MouseAdapter {
	private AppContext host;

	MousePressRelaySeventh(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		AppContext.onMousePressC(this.host, e);
	}

}
