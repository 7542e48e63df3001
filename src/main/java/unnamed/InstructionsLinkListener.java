/*
 * Handles hyperlink events in the calibration dialog's instruction pane. Hovering a link shows a
 * tooltip, and activating a link replaces the pane's text with the instructions for the chosen
 * configuration and enables the dialog's Begin button.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Instructions link listener.
 * <p/>
 */
final class InstructionsLinkListener implements HyperlinkListener
{
    /**
     * The dialog.
     */
    private AecCalibrationDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog The dialog.
     */
    InstructionsLinkListener(final AecCalibrationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent e)
    {
        // The description is the raw href value, for example "headset", which is then compared
        // against the switch cases below.
        final String linkName = e.getDescription();
        if (HyperlinkEvent.EventType.ENTERED.equals(e.getEventType()))
        {
            JEditorPane pane = (JEditorPane) e.getSource();
            pane.setToolTipText("Click to select.");
            return;
        }
        if (HyperlinkEvent.EventType.EXITED.equals(e.getEventType()))
        {
            JEditorPane pane = (JEditorPane) e.getSource();
            pane.setToolTipText(null);
            return;
        }
        // Any event that is not an activation stops here, so the pane text is only changed by a
        // click.
        if (!HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType()))
        {
            return;
        }
        switch (linkName)
        {
            case "headset":
                dialog.instructionsPane.setText(dialog.buildInstructions(false, true));
                break;
            case "traditional":
                dialog.instructionsPane.setText(dialog.buildInstructions(false, false));
                break;
            // Any other activated link leaves the text unchanged but still reaches the caret reset
            // and the Begin enablement below.
            default:
                break;
        }
        // Scrolls the newly set instructions back to the top.
        dialog.instructionsPane.setCaretPosition(0);
        // Enabled here, on the first activation of a link, so Begin cannot be pressed from the
        // initial selection page.
        dialog.beginButton.setEnabled(true);
    }
}
