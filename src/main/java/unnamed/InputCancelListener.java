/*
 * Disposes the InputDialog on any action without setting confirmed, so InputDialogTask reports
 * cancel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InputCancelListener implements ActionListener
{
	private InputDialog dialog;

	InputCancelListener(InputDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
