package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for window closing events.
 *
 */
final class WizardWindowClosingListener extends WindowAdapter {

    /** wizard associated with window that is closing */
    private AudioWizardDialog wizard;

    /**
     * Creates a new window closing listener.
     *
     * @param  wizard  wizard associated with window that is closing
     */
    WizardWindowClosingListener(final AudioWizardDialog wizard) {
        this.wizard = wizard;
    }

    /**
     * Finishes up any further processing when the window closes.
     *
     * @param  event    event associated with window closing
     */
    @Override
    public final void windowClosing(final WindowEvent event) {
        wizard.onClose(event);
    }
}
