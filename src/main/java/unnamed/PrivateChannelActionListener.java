/*
 * Copies the private channel check box's selected state into the private-channel audio effect
 * preference whenever that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class PrivateChannelActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	PrivateChannelActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setAudioEffectPrivateChannel(this.owner.privateChannelCheckBox.isSelected());
	}
}
