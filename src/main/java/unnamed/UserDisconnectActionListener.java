/*
 * Copies the user disconnect check box's selected state into the say-username-on-disconnect
 * preference whenever that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class UserDisconnectActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	UserDisconnectActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}
	
	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setSayUsernameOnDisconnect(this.owner.userDisconnectCheckBox.isSelected());
	}
}
