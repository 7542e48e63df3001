/*
 * Handles hyperlink events in the introduction dialog's editor panes. On hover it sets a tooltip
 * that differs for real URLs and plain action words, and on click it changes tabs or images or
 * opens the link.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class IntroductionLinkListener implements HyperlinkListener
{
	private IntroductionDialog dialog;

	IntroductionLinkListener(IntroductionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent evt)
	{
		String url;
		boolean isUrl;
		// Links that resolve to a URL use that URL's text; bare hrefs such as "skip" have no URL,
		// so their description is used.
		if((isUrl = evt.getURL() != null) != false)
		{
			url = evt.getURL().toString();
		}
		else
		{
			url = evt.getDescription();
		}

		// Entering a link sets a tooltip and leaving it clears the tooltip; only ACTIVATED, a
		// click, runs an action.
		if(HyperlinkEvent.EventType.ENTERED.equals(evt.getEventType()))
		{
			((JEditorPane) evt.getSource()).setToolTipText(isUrl?"Click to open this link in your browser.":"Click to do this action.");
		}
		else if(HyperlinkEvent.EventType.EXITED.equals(evt.getEventType()))
		{
			((JEditorPane) evt.getSource()).setToolTipText(null);
		}
		else if(HyperlinkEvent.EventType.ACTIVATED.equals(evt.getEventType()))
		{
			// Named actions switch tab 6 or swap frames of the connect, wave and host images on
			// the dialog; any other string is treated as an address.
			switch(url)
			{
				case "skip":
				{
					dialog.tabs.setSelectedIndex(6);
					break;
				}

				case "connect":
				{
					dialog.connectImage.setIcon(Icons.getConnectFrame2Icon());
					break;
				}

				case "disconnect":
				{
					dialog.connectImage.setIcon(Icons.getConnectFrame3Icon());
					break;
				}

				case "selectUser":
				{
					dialog.connectImage.setIcon(Icons.getConnectFrame4Icon());
					break;
				}

				case "voiceCommand":
				{
					dialog.waveImage.setIcon(Icons.getWaveFrame2Icon());
					break;
				}

				case "startHost":
				{
					dialog.hostImage.setIcon(Icons.getHostFrame2Icon());
					break;
				}

				case "stopHost":
				{
					dialog.hostImage.setIcon(Icons.getHostFrame3Icon());
					break;
				}

				default:
				{
					// This also covers action words not listed above, which are passed to the
					// browser as they are.
					CommsUtils.openInBrowser(url);
					break;
				}
			}
		}
	}
}
