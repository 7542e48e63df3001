/*
 * Copies the file transfer check box's selected state into the file-transfer audio effect
 * preference whenever the box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class FileTransferActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	FileTransferActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setAudioEffectFileTransfer(this.owner.fileTransferCheckBox.isSelected());
	}
}
