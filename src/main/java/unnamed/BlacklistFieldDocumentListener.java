package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener that listens for text field modifications.
 *
 */
final class BlacklistFieldDocumentListener implements DocumentListener {

    /** dialog that is being interacted with */
    private BlacklistDialog dialog;

    /**
     * Creates a new document listener.
     *
     * @param  dialog  dialog to monitor
     */
    BlacklistFieldDocumentListener(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Triggers events based on whether a string was inserted.
     *
     * @param  event    event associated with the string insertion
     */
    @Override
    public final void insertUpdate(final DocumentEvent event) {
        dialog.addButton.setEnabled(CommsUtils.isValidIpAddress(
                dialog.ipAddressField.getText().trim()));
    }

    /**
     * Triggers events based on whether a string was removed.
     *
     * @param  event    event associated with the string removal
     */
    @Override
    public final void removeUpdate(final DocumentEvent event) {
        dialog.addButton.setEnabled(CommsUtils.isValidIpAddress(
                dialog.ipAddressField.getText().trim()));
    }

    /**
     * Triggers events based on whether a string was changed.
     *
     * @param  event    event associated with the string change
     */
    @Override
    public final void changedUpdate(final DocumentEvent event) {
        dialog.addButton.setEnabled(CommsUtils.isValidIpAddress(
                dialog.ipAddressField.getText().trim()));
    }
}
