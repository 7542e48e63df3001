/*
 * On each mouse press, calls onVoiceCommandIconPressed with the stored MainFrame; two other relays
 * here share that handler.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayFirst extends MouseAdapter {
	private MainFrame host;

	MousePressRelayFirst(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MainFrame.onVoiceCommandIconPressed(this.host, e);
	}

}
