/*
 * Reacts to hyperlink events from the evaluation message. Entering a link shows a tooltip on the
 * message pane, leaving clears it, and activating opens the link's URL in the browser.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class EvaluationLinkListener implements HyperlinkListener {
    private EvaluationDialog dialog;
    
    EvaluationLinkListener(EvaluationDialog ld) {
        this.dialog = ld;
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent evt) {
        String link;
        
        if(HyperlinkEvent.EventType.ENTERED.equals(evt.getEventType())) {
            dialog.messagePane.setToolTipText("Click to open this link in your browser.");
        } else if(HyperlinkEvent.EventType.EXITED.equals(evt.getEventType())) {
            dialog.messagePane.setToolTipText(null);
        } else if(HyperlinkEvent.EventType.ACTIVATED.equals(evt.getEventType())) {
            // The URL comes from the anchor's href. The non-expired message therefore opens the
            // license page, and the expired one opens the site root.
            link = evt.getURL().toString();
            CommsUtils.openInBrowser(link);
        }
    }
}
