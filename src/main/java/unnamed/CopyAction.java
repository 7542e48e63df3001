/*
 * Swing action, labelled by the given name, that runs copy on the owner's input area each time it
 * is performed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CopyAction extends AbstractAction {
	private MainFrame owner;

	CopyAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.inputArea.copy();
	}
}
