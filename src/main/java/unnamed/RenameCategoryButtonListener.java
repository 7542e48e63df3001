/*
 * Forwards each action event and its stored MainFrame to onCategoryAction, the handler also
 * reached from the create and combo-box listeners.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameCategoryButtonListener implements ActionListener {
	private MainFrame host;

	RenameCategoryButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onCategoryAction(this.host, e);
	}

}
