package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CutAction2 extends AbstractAction
{
	private WelcomeMessageDialog owner;

	CutAction2(WelcomeMessageDialog owner, String s)
	{
		super(s);
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent)
	{
		owner.messageArea.cut();
	}
}
