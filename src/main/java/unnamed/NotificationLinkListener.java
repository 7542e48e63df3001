/*
 * Handles hyperlinks in the notification dialog's message pane: hovering shows a tooltip, leaving
 * clears it, and clicking opens the link's address in the browser and records the click against
 * the notification id.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class NotificationLinkListener implements HyperlinkListener
{
    /**
     * Used only to label the analytics event when a link is opened.
     */
    private int notificationId;
    private NotificationDialog dialog;

    NotificationLinkListener(NotificationDialog dialog, int notificationId)
    {
        this.dialog = dialog;
        this.notificationId = notificationId;
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e)
    {
        if (HyperlinkEvent.EventType.ENTERED.equals(e.getEventType()))
        {
            dialog.messagePane.setToolTipText("Click to open this link in your browser.");
        }
        else if (HyperlinkEvent.EventType.EXITED.equals(e.getEventType()))
        {
            // Null removes the tooltip rather than showing empty text.
            dialog.messagePane.setToolTipText(null);
        }
        else if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType()))
        {
            String url = e.getURL().toString();
            CommsUtils.openInBrowser(url);
            AnalyticsTracker.trackFocus("NotificationDialog open link (ID=" + notificationId + ")");
        }
    }
}
