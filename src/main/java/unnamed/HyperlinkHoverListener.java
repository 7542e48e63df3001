/*
 * Handles hyperlink events in the public chat pane. Hovering over a link shows a hint tooltip, and
 * leaving it clears the hint. Clicking opens the link's URL in the browser and records the action.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkHoverListener implements HyperlinkListener {
	
	private MainFrame owner;
	
	HyperlinkHoverListener(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent event) {
		if (HyperlinkEvent.EventType.ENTERED.equals(event.getEventType())) {
			owner.publicChatPane.setToolTipText("Click to open this link in your browser.");
		} else if (HyperlinkEvent.EventType.EXITED.equals(event.getEventType())) {
			// A null tooltip removes the hint entirely rather than showing empty text.
			owner.publicChatPane.setToolTipText(null);
		} else if (HyperlinkEvent.EventType.ACTIVATED.equals(event.getEventType())) {
			// The URL is turned into a plain string before it is handed to the browser helper.
			String link = event.getURL().toString();
			CommsUtils.openInBrowser(link);
			AnalyticsTracker.trackFocus("Public chat link opened");
		}
	}
}
