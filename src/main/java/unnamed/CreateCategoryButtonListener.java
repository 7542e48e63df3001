/*
 * Forwards each action event, with the MainFrame given at construction, to
 * MainFrame.onCategoryAction, which two other listeners here also call.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateCategoryButtonListener implements ActionListener {
	private MainFrame host;

	CreateCategoryButtonListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainFrame.onCategoryAction(this.host, e);
	}

}
