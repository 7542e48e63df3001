/*
 * Forwards each click of the activate button to the license activation dialog's activate method,
 * which starts the server request.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateButtonListener implements ActionListener
{
	private LicenseActivationDialog dialog;

	ActivateButtonListener(LicenseActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.activate();
	}
}
