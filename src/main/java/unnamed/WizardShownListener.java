package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens for the wizard being shown.
 *
 */
final class WizardShownListener extends ComponentAdapter {

    /** the wizard that is being displayed */
    private AudioWizardDialog wizard;

    /**
     * Creates a new wizard shown listener.
     *
     * @param  wizard  dialog being shown
     */
    WizardShownListener(final AudioWizardDialog wizard) {
        this.wizard = wizard;
    }

    /**
     * Script that gets run after the dialog is shown.
     *
     * @param  event    event associated with dialog being shown
     */
    @Override
    public final void componentShown(final ComponentEvent event) {
        wizard.showWizard(event);
    }
}
