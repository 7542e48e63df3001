/*
 * Relays only mouse presses, with the stored MainFrame, to onVoiceCommandIconPressed; clicks,
 * releases and motion fall to MouseAdapter's empty methods.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressRelayFifth extends MouseAdapter {
	private MainFrame host;

	MousePressRelayFifth(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MainFrame.onVoiceCommandIconPressed(this.host, e);
	}

}
