/*
 * Relays each action event unchanged to the MainFrame given at construction, which does the actual
 * handling.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventForwarder implements ActionListener
{
    private MainFrame frame;

    EventForwarder(final MainFrame mainFrame) {
        // The frame must be non-null, or forwarding fails.
        this.frame = mainFrame;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.frame.actionPerformed(actionEvent);
    }
}
