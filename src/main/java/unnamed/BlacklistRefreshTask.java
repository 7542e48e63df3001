package unnamed;

import java.util.List;

import javax.swing.DefaultListModel;

/**
 * Refreshes the list of connected users.
 *
 */
final class BlacklistRefreshTask implements Runnable {

    /** the dialog to refresh */
    private BlacklistDialog dialog;

    /** the list of entries to add */
    private List entries;

    /**
     * Creates a new task object.
     *
     * @param  dialog  the dialog that is being refreshed
     * @param  list    the list of entries to add
     */
    BlacklistRefreshTask(final BlacklistDialog dialog, final List list) {
        this.dialog = dialog;
        entries = list;
    }

    /**
     * Refills the connected users list of the dialog.
     */
    @Override
    public final void run() {

        // get the list model and clear it
        DefaultListModel model = (DefaultListModel) dialog.connectedUsersList
                .getModel();
        model.clear();

        // populate the list model with entries
        if (entries != null) {
            for (BlacklistEntry entry : (List<BlacklistEntry>) entries) {
                model.addElement(entry.label);
            }
        }
    }
}
