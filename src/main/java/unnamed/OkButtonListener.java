/*
 * Submits the InputDialog when its OK button is clicked, the same action Enter triggers.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener
{
	private InputDialog dialog;

	OkButtonListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.submit();
	}
}
