/*
 * Swing action, labelled by the given name, that removes the input area's selection by replacing
 * it with null when performed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteAction extends AbstractAction {
	private MainFrame owner;

	DeleteAction(MainFrame owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.inputArea.replaceSelection(null);
	}
}
