/*
 * Passes each key release, with the stored frame, to a static MainFrame handler; KeyAdapter leaves
 * other key events empty.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseRelay extends KeyAdapter {
	private MainFrame host;

	KeyReleaseRelay(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		MainFrame.onKeyReleased(this.host, event);
	}

}
