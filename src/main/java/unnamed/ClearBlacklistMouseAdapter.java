package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Clears the blacklist if the clear label is clicked.
 *
 */
final class ClearBlacklistMouseAdapter extends MouseAdapter {

    /** dialog associated with the mouse adapter */
    private BlacklistDialog dialog;

    /**
     * Creates a mouse adapter for the clear label.
     * 
     * @param  dialog  dialog to interact with
     */
    ClearBlacklistMouseAdapter(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * Prompts the user to clear the entire contents of the blacklist.
     *
     * @param  event    event associated with clicking the clear label
     */
    @Override
    public final void mousePressed(final MouseEvent event) {
        // A press still reaches this listener when the label is disabled, so the enabled check is
        // what stops a clear when the blacklist is empty.
        if (dialog.clearLabel.isEnabled()) {
            Answer confirm = ConfirmDialog.showYesNoCancel(dialog,
                    "Are you sure you want to delete all blacklist entries?");
            // Only an explicit yes clears the list; no and cancel leave it unchanged.
            if (confirm == Answer.yes) {
                // Saving an empty list replaces every stored entry.
                CommsUtils.saveAddressList(new ArrayList());
                dialog.refreshBlacklist();

                Log.blacklistSaved();

                AnalyticsTracker.trackFocus("Blacklist clear");
            }
        }
    }
}
