/*
 * Hands every action event, with the MainFrame given at construction, to onCategoryAction, a
 * handler shared with the create and rename listeners.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveCategoryComboBoxListener implements ActionListener {
	private MainFrame host;

	WaveCategoryComboBoxListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onCategoryAction(this.host, e);
	}

}
