/*
 * Keeps the activate button enabled only while the key field holds exactly 10 characters, and lets
 * Enter trigger activation.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class LicenseKeyListener extends KeyAdapter
{
	private LicenseActivationDialog dialog;

	LicenseKeyListener(LicenseActivationDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void keyReleased(KeyEvent evt)
	{
		// Rechecked on every key release, so typing, deleting or pasting all update the button
		// state.
		dialog.activateButton.setEnabled(dialog.licenseKeyField.getText().length() == 10);
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if(dialog.activateButton.isEnabled())
			{
				dialog.activate();
			}
			else
			{
				// Enter with an incomplete key plays the invalid sound instead of activating.
				CommsUtils.postIfNotNull(SoundEffect.invalid, null);
			}
		}
	}
}
