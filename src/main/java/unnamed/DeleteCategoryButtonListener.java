/*
 * Passes each action event and its stored MainFrame to onDeleteCategoryOrSettingsAction, the same
 * static handler the wave settings listener calls.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteCategoryButtonListener implements ActionListener {
	private MainFrame host;

	DeleteCategoryButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onDeleteCategoryOrSettingsAction(this.host, e);
	}

}
