/*
 * Passes each action event and its stored MainFrame to onDeleteCategoryOrSettingsAction, the same
 * static handler the delete-category listener calls for its events.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveSettingsButtonListener implements ActionListener {
	private MainFrame host;

	WaveSettingsButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onDeleteCategoryOrSettingsAction(this.host, e);
	}

}
