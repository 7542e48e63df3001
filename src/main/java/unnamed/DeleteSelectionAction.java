/*
 * Swing action, labelled with the given string, that on each trigger calls replaceSelection with
 * null on the owning dialog's message area.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteSelectionAction extends AbstractAction
{
	private WelcomeMessageDialog owner;

	DeleteSelectionAction(WelcomeMessageDialog owner, String s)
	{
		super(s);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.messageArea.replaceSelection(null);
	}
}
