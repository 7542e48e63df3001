/*
 * When the welcome dialog closes, saves the dismissal in the application preferences, but only
 * when the do-not-show box is checked and the dialog has savedData to store.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WelcomeWindowListener
    extends WindowAdapter
{

    private WelcomeDialog dialog;

    WelcomeWindowListener(final WelcomeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosed(final WindowEvent evt)
    {
        // A null savedData skips saving even when the box is ticked.
        if (dialog.doNotShowBox.isSelected() && dialog.savedData != null) {
            ApplicationPreferences.saveDismissedMessage(dialog.savedData);
        }
    }
}
