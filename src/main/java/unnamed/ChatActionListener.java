/*
 * Copies the chat check box's selected state into the chat-received audio effect preference each
 * time that box fires an action event.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

final class ChatActionListener implements java.awt.event.ActionListener
{
	private PreferencesDialog owner;
	
	ChatActionListener(final PreferencesDialog owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(java.awt.event.ActionEvent e)
	{
		ApplicationPreferences.setAudioEffectChatReceived(this.owner.chatCheckBox.isSelected());
	}
}
