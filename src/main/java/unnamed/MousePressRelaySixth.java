/*
 * Only mousePressed is overridden, forwarding the event and stored MainFrame to
 * onWaveTitlePressed; every other mouse callback stays empty.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelaySixth extends MouseAdapter {
	private MainFrame host;

	MousePressRelaySixth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MainFrame.onWaveTitlePressed(this.host, e);
	}

}
