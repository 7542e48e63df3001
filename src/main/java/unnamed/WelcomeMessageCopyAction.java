/*
 * Swing action, named by the constructor's string, that calls copy on the owner dialog's message
 * area when fired.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WelcomeMessageCopyAction extends AbstractAction
{
	private WelcomeMessageDialog owner;

	WelcomeMessageCopyAction(WelcomeMessageDialog owner, String s)
	{
		super(s);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.messageArea.copy();
	}
}
