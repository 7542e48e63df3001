/*
 * Saves the screen-sharing checkbox to preferences each time the user toggles it and reports the
 * change. A selected box means screen sharing is disabled.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScreenShareListener implements ActionListener {
    private ServerSettingsDialog dialog;

    ScreenShareListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisableScreenShare(dialog.screenShareCheck.isSelected());
        // The event text reads the box again: selected gives "disabled" and cleared gives
        // "enabled".
        AnalyticsTracker.trackFocus("Screen sharing " + 
                (dialog.screenShareCheck.isSelected() ? "disabled" : "enabled"));
    }
}
