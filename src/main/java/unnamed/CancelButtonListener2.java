package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2 implements ActionListener
{
	private InputDialog dialog;

	CancelButtonListener2(InputDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
