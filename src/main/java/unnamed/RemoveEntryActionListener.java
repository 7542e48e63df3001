package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Listens for removal of an entry from the blacklist.
 *
 */
final class RemoveEntryActionListener implements ActionListener {

    /** dialog associated with the blacklist */
    private BlacklistDialog dialog;

    /**
     * Creates a new action listener for a blacklist.
     *
     * @param  dialog  dialog associated with the blacklist
     */
    RemoveEntryActionListener(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Removes the selected entry from the blacklist.
     *
     * @param  event event associated with the action
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        // get the selected entry
        String selected = (String) dialog.blacklistList.getSelectedValue();

        // load the black list and remove the entry
        List blacklist = CommsUtils.loadSavedAddresses();
        // selected is null when no entry is selected. Removal is by value and drops only the first
        // matching entry.
        blacklist.remove(selected);

        // The list is saved and the dialog refreshed even when nothing was removed.
        CommsUtils.saveAddressList(blacklist);
        dialog.refreshBlacklist();

        Log.blacklistSaved();

        AnalyticsTracker.trackFocus("Blacklist remove entry");
    }
}
