/*
 * Copies the dialog's private-voice checkbox into the disable-private-channel preference on each
 * action and reports the change to analytics.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrivateVoiceListener implements ActionListener {
    private ServerSettingsDialog dialog;

    PrivateVoiceListener(ServerSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisablePrivateChannel(dialog.privateVoiceCheck.isSelected());
        // Selected means the channel is disabled, matching the stored preference; the box is read
        // again after storing.
        AnalyticsTracker.trackFocus("Private channel voice " + 
                (dialog.privateVoiceCheck.isSelected() ? "disabled" : "enabled"));
    }
}
