/*
 * Copies the user join check box's selected state into the join-host audio effect preference
 * whenever that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class UserJoinActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	UserJoinActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setAudioEffectJoinHost(this.owner.userJoinCheckBox.isSelected());
	}
}
