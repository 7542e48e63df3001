/*
 * Forwards each mouse press, with the stored MainFrame, to onVoiceCommandIconPressed; any other
 * mouse event is left to MouseAdapter's no-op methods.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayThird extends MouseAdapter {
	private MainFrame host;

	MousePressRelayThird(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MainFrame.onVoiceCommandIconPressed(this.host, e);
	}

}
