package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeMessageSecondActionListener implements ActionListener
{
	private WelcomeMessageDialog owner;

	WelcomeMessageSecondActionListener(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.handleSecondAction(actionevent);
	}
}
