/*
 * Copies the user connect check box's selected state into the say-username-on-connect preference
 * whenever that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class UserConnectActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	UserConnectActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setSayUsernameOnConnect(this.owner.userConnectCheckBox.isSelected());
	}
}
