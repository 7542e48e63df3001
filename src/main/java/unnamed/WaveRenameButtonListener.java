/*
 * Relays each action event and the stored MainFrame to the static onWaveRenameAction handler,
 * distinct from onCategoryAction used by the category rename listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveRenameButtonListener implements ActionListener {
	private MainFrame host;

	WaveRenameButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onWaveRenameAction(this.host, e);
	}

}
