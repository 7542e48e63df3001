/*
 * Copies the dialog's wave-streaming checkbox into the disable-wave-streaming preference on each
 * action and reports the change to analytics.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveStreamListener implements ActionListener {
    private ServerSettingsDialog dialog;

    WaveStreamListener(ServerSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisableWaveStreaming(dialog.waveStreamCheck.isSelected());
        // Selected means streaming is disabled, matching the stored preference.
        AnalyticsTracker.trackFocus("Wave streaming " + 
                (dialog.waveStreamCheck.isSelected() ? "disabled" : "enabled"));
    }
}
