/*
 * Closes the license activation dialog, without contacting the server, when its cancel button is
 * clicked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener3 implements ActionListener
{
	private LicenseActivationDialog dialog;

	CancelButtonListener3(LicenseActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
}
