/*
 * Saves the file-transfer checkbox to preferences each time the user toggles it and reports the
 * change. A selected box means transfers are disabled.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FileTransferListener implements ActionListener {
    private ServerSettingsDialog dialog;

    FileTransferListener(ServerSettingsDialog sd) {
        this.dialog = sd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationPreferences.setDisableFileTransfers(dialog.fileTransferCheck.isSelected());
        // The event text reads the box again: selected gives "disabled" and cleared gives
        // "enabled".
        AnalyticsTracker.trackFocus("File transfer " + 
                (dialog.fileTransferCheck.isSelected() ? "disabled" : "enabled"));
    }
}
