/*
 * Reacts to hyperlink events from the welcome dialog's message body: entering a link shows a
 * tooltip hint, leaving it clears the tooltip, and activating it opens the link's URL in the
 * browser through CommsUtils.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpenListener
    implements HyperlinkListener
{

    private WelcomeDialog dialog;

    HyperlinkOpenListener(final WelcomeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent evt)
    {
        if (HyperlinkEvent.EventType.ENTERED.equals(evt.getEventType())) {
            dialog.messageBody.setToolTipText(
                "Click to open this link in your browser.");
        } else if (HyperlinkEvent.EventType.EXITED.equals(evt.getEventType())) {
            // Setting the tooltip to null removes it, so the hint does not linger over plain text.
            dialog.messageBody.setToolTipText(null);
        } else if (HyperlinkEvent.EventType.ACTIVATED.equals(evt.getEventType())) {
            final String url = evt.getURL().toString();
            CommsUtils.openInBrowser(url);
        }
    }
}
