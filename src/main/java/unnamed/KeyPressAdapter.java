/*
 * Passes each key press, with the owning frame, to the static MainFrame.handleKeyPress; releases
 * and typed keys are ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyPressAdapter extends KeyAdapter {
	private MainFrame owner;

	KeyPressAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		MainFrame.handleKeyPress(owner, event);
	}
}
