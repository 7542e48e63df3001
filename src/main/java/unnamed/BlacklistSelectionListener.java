package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selections within the blacklist.
 *
 */
final class BlacklistSelectionListener implements ListSelectionListener {

    /** the dialog associated with the selection */
    private BlacklistDialog dialog;

    /**
     * Creates a new blacklist listener.
     *
     * @param  dialog  dialog associated with the  selection
     */
    BlacklistSelectionListener(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Enables the 'remove' button only while an entry in the list is
     * selected.
     *
     * @param  event    event associated with the list selection
     */
    @Override
    public final void valueChanged(final ListSelectionEvent event) {
        dialog.removeButton
                .setEnabled(dialog.blacklistList.getSelectedValue() != null);
    }
}
