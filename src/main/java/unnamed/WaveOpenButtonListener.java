/*
 * Forwards each action event, together with the stored MainFrame, to the static onWaveOpenAction
 * handler; no other listener here uses it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveOpenButtonListener implements ActionListener {
	private MainFrame host;

	WaveOpenButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onWaveOpenAction(this.host, e);
	}

}
