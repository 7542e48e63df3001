/*
 * Keeps the max-users preference, the value label and the log in step with the slider. Every
 * change event, including each intermediate value while dragging, goes through all three.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MaxUsersChangeListener implements ChangeListener {
    private ServerSettingsDialog dialog;
    
    MaxUsersChangeListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        ApplicationPreferences.setMaxUsers(dialog.maxUsersSlider.getValue());
        dialog.maxUsersValueLabel.setText(dialog.maxUsersSlider.getValue() + "");
        Log.recordMaxUsers(dialog.maxUsersSlider.getValue());
    }
}
