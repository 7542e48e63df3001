package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Triggers actions that take place when the blacklist dialog closes.
 *
 */
final class BlacklistWindowAdapter extends WindowAdapter {

    /** the blacklist dialog that is being affected */
    private BlacklistDialog dialog;

    /**
     * Creates a new adapter for the blacklist dialog.
     *
     * @param  dialog  dialog that triggers events
     */
    BlacklistWindowAdapter(final BlacklistDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Hides the dialog when it is closed (rather than disposing of it).
     *
     * @param  event    event associated with window closing
     */
    @Override
    public final void windowClosing(final WindowEvent event) {
        dialog.setVisible(false);
    }
}
