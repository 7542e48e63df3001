/*
 * Saves the public-chat checkbox to preferences each time the user toggles it and reports the
 * change. A selected box means public chat is disabled.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PublicChatListener implements ActionListener {
    private ServerSettingsDialog dialog;

    PublicChatListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisablePublicChat(dialog.publicChatCheck.isSelected());
        // The event text reads the box again: selected gives "disabled" and cleared gives
        // "enabled".
        AnalyticsTracker.trackFocus("Public chat " + 
                (dialog.publicChatCheck.isSelected() ? "disabled" : "enabled"));
    }
}
