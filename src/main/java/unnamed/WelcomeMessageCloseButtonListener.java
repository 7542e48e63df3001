/*
 * Passes each action event it receives straight to the owning dialog's handleCloseButton method,
 * which decides what the action does.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeMessageCloseButtonListener implements ActionListener
{
	private WelcomeMessageDialog owner;

	WelcomeMessageCloseButtonListener(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.handleCloseButton(actionevent);
	}
}
