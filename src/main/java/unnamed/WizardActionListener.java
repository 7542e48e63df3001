package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for actions such as a certain button being pressed.
 *
 */
final class WizardActionListener implements ActionListener {

    /** wizard with action to listen for */
    private AudioWizardDialog wizard;

    /**
     * Creates an action listener.
     *
     * @param  wizard  wizard to listen for actions on
     */
    WizardActionListener(final AudioWizardDialog wizard) {
        this.wizard = wizard;
    }

    /**
     * Script to run after an action is performed.
     *
     * @param  event    event associated with the action
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        wizard.runWizardAction(event);
    }
}
