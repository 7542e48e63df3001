/*
 * Sends each mouse press and the stored MainFrame to onWaveTitlePressed; other mouse events are
 * ignored by MouseAdapter's empty defaults.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayFourth extends MouseAdapter {
	private MainFrame host;

	MousePressRelayFourth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MainFrame.onWaveTitlePressed(this.host, e);
	}

}
