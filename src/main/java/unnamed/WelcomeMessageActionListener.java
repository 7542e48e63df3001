/*
 * Forwards every action event it receives to the owning dialog's handleWelcomeCheckBox method,
 * passing the event through unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeMessageActionListener implements ActionListener
{
	private WelcomeMessageDialog owner;

	WelcomeMessageActionListener(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.handleWelcomeCheckBox(actionevent);
	}
}
