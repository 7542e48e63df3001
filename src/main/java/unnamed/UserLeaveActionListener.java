/*
 * Copies the user leave check box's selected state into the leave-host audio effect preference
 * whenever that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class UserLeaveActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	UserLeaveActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setAudioEffectLeaveHost(this.owner.userLeaveCheckBox.isSelected());
	}
}
