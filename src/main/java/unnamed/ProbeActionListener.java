/*
 * Copies the user probe check box's selected state into the user-probe audio effect preference
 * whenever that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class ProbeActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	ProbeActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setAudioEffectUserProbe(this.owner.userProbeCheckBox.isSelected());
	}
}
