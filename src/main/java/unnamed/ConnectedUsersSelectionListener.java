package unnamed;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selections within the list of connected users.
 *
 */
final class ConnectedUsersSelectionListener implements ListSelectionListener {

    /** dialog to affect */
    private BlacklistDialog dialog;

    /**
     * Creates a listener for the connected users list.
     *
     * @param  dialog  dialog to interact with
     */
    ConnectedUsersSelectionListener(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Puts the IP address of the selected connected user into the IP address
     * field.
     *
     * @param  event    event associated with the selection changing
     */
    @Override
    public final void valueChanged(final ListSelectionEvent event) {
        if (!event.getValueIsAdjusting()) {
            String selection = (String) dialog.connectedUsersList
                    .getSelectedValue();

            if (selection != null) {
                for (BlacklistEntry entry
                        : (List<BlacklistEntry>) dialog.entries) {
                    if (entry.label.equals(selection)) {
                        dialog.ipAddressField.setText(entry.ipAddress);
                        return;
                    }
                }
            }
        }
    }
}
