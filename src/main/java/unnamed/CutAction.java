/*
 * Swing action, labelled by the given name, that runs cut on the owner's input area each time it
 * is performed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CutAction extends AbstractAction {
	private MainFrame owner;

	CutAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.inputArea.cut();
	}
}
