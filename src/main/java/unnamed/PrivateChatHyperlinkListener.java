package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Listens for mouse events on an editor pane chat message
 * and opens any hyperlinks found in the default browser.
 * */
final class PrivateChatHyperlinkListener implements HyperlinkListener
{
    // the dialog associated with this handler
    private PrivateChatDialog dialog;
    // constructor
    PrivateChatHyperlinkListener(PrivateChatDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e)
    {
        if (HyperlinkEvent.EventType.ENTERED.equals(e.getEventType()))
        {
            dialog.chatPane.setToolTipText("Click to open this link in your browser.");
        }
        else
        if (HyperlinkEvent.EventType.EXITED.equals(e.getEventType()))
        {
            dialog.chatPane.setToolTipText(null);
        }
        else
        if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType()))
        {
            String uri = e.getURL().toString();
            CommsUtils.openInBrowser(uri);
        }
    }
}
