/*
 * Saves the private-chat checkbox to preferences each time the user toggles it and reports the
 * change. A selected box means private chat is disabled.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrivateChatListener implements ActionListener {
    private ServerSettingsDialog dialog;

    PrivateChatListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisablePrivateChat(dialog.privateChatCheck.isSelected());
        // The event text reads the box again: selected gives "disabled" and cleared gives
        // "enabled".
        AnalyticsTracker.trackFocus("Private chat " + 
                (dialog.privateChatCheck.isSelected() ? "disabled" : "enabled"));
    }
}
