package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for adding an entry to the blacklist.
 *
 */
final class AddEntryActionListener implements ActionListener {

    /** the dialog that is being interacted with */
    private BlacklistDialog dialog;

    /**
     * Creates an action listener for the blacklist dialog.
     *
     * @param  dialog  dialog to interact with
     */
    AddEntryActionListener(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Adds the blacklist entry when the user pushes the 'Add Entry' button.
     *
     * @param  event    event associated with the button push
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        dialog.addEntry();
    }
}
