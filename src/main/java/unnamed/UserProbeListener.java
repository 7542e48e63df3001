/*
 * Saves the anonymous-user-probe checkbox to preferences each time the user toggles it and reports
 * the change. A selected box means probing is disabled.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserProbeListener implements ActionListener {
    private ServerSettingsDialog dialog;

    UserProbeListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisableUserProbe(dialog.userProbeCheck.isSelected());
        // The event text reads the box again: selected gives "disabled" and cleared gives
        // "enabled".
        AnalyticsTracker.trackFocus("User probe " + 
                (dialog.userProbeCheck.isSelected() ? "disabled" : "enabled"));
    }
}
