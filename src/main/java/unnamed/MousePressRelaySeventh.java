/*
 * Forwards each mouse press, with the stored frame, to a static MainFrame handler; other mouse
 * events fall to MouseAdapter's empty defaults.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelaySeventh extends MouseAdapter {
	private MainFrame host;

	MousePressRelaySeventh(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MainFrame.onMousePressC(this.host, e);
	}

}
