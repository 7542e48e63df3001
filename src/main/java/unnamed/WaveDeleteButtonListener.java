/*
 * Passes each action event and the MainFrame given at construction to the static
 * onWaveDeleteAction handler, which no other listener here calls.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveDeleteButtonListener implements ActionListener {
	private MainFrame host;

	WaveDeleteButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onWaveDeleteAction(this.host, e);
	}

}
