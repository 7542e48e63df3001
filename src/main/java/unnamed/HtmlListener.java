package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The HtmlListener class implements the ActionListener for the HTML radio button within the WelcomeMessageDialog. When activated, the message and its format
 * are stored in the preferences and the stored message is reloaded if needed.
 * @see java.awt.event.ActionListener
 * @see java.awt.event.ActionEvent
 * @see unnamed.WelcomeMessageDialog
 */
final class HtmlListener implements ActionListener {
	/**
	 * The dialog parent of the HtmlListener.
	 */
	private WelcomeMessageDialog	dialog	= null;

	/**
	 * Initialize a new HtmlListener for the specified dialog.
	 * @param dialog The dialog parent.
	 */
	HtmlListener(final WelcomeMessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/* (non-Javadoc) @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
	@Override
	public final void actionPerformed(final ActionEvent paramActionEvent) {
		ApplicationPreferences.setServerWelcomeMessage(dialog.messageArea.getText());
		ApplicationPreferences.setServerWelcomeMessageTypeHtml(dialog.htmlRadio.isSelected());
		dialog.reloadMessage();
		AnalyticsTracker.trackFocus("Welcome message HTML");
	}
}
