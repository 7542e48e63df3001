package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Triggers events associated with key presses.
 *
 */
final class BlacklistKeyAdapter extends KeyAdapter {

    /** dialog that this adapter affects */
    private BlacklistDialog dialog;

    /**
     * Creates a new key adapter.
     *
     * @param  dialog  dialog that gets affected by actions
     */
    BlacklistKeyAdapter(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Adds a blacklist entry to the black list if the enter key is hit
     * (assuming the address is valid).
     *
     * @param  event    event that was triggered
     */
    @Override
    public final void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (CommsUtils.isValidIpAddress(
                    dialog.ipAddressField.getText().trim())) {
                dialog.addEntry();
            } else {
                CommsUtils.postIfNotNull(SoundEffect.invalid, null);
            }
        }
    }
}
