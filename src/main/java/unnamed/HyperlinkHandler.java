/*
 * Handles hyperlink events in the owner's about pane. Hovering sets a tooltip that depends on
 * whether the link has a URL, and leaving clears it. Clicking opens one of two in-app dialogs for
 * the reserved targets, or otherwise opens the target in a browser and records it with
 * AnalyticsTracker.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkHandler implements HyperlinkListener {
	private MainFrame owner;

	HyperlinkHandler(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent event) {
		boolean isUrl;
		String target;

		// Links without a URL fall back to their description, which is how the two named actions
		// below are matched.
		target = (isUrl = event.getURL() != null) ? event.getURL().toString() : event.getDescription();

		if (HyperlinkEvent.EventType.ENTERED.equals(event.getEventType())) {
			owner.aboutPane.setToolTipText(isUrl ? "Click to open this link in your browser." : "Click to do this action.");
		} else if (HyperlinkEvent.EventType.EXITED.equals(event.getEventType())) {
			owner.aboutPane.setToolTipText(null);
		} else if (HyperlinkEvent.EventType.ACTIVATED.equals(event.getEventType())) {
			switch(target) {
				case "activateLicense" : {
					LicenseActivationDialog dialog;
					(dialog = new LicenseActivationDialog(MainFrame.instance)).setLocationRelativeTo(MainFrame.instance);
					dialog.setVisible(true);
					break;
				}
				case "introduction" : {
					IntroductionDialog introduction;
					(introduction = new IntroductionDialog(MainFrame.instance, true)).setLocationRelativeTo(MainFrame.instance);
					introduction.setVisible(true);
					break;
				}
				default: {
					CommsUtils.openInBrowser(target);
					AnalyticsTracker.trackFocus(new StringBuilder("About open ").append(target).toString());
				}
			}
		}
	}
}
