package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The PlainTextListener class implements the ActionListener for the Plain Text radio button within the WelcomeMessageDialog. When activated, the message and
 * its format are stored in the preferences and the stored message is reloaded if needed.
 * @see java.awt.event.ActionListener
 * @see java.awt.event.ActionEvent
 * @see unnamed.WelcomeMessageDialog
 */
final class PlainTextListener implements ActionListener {
	/**
	 * The dialog parent of the PlainTextListener.
	 */
	private WelcomeMessageDialog	dialog	= null;

	/**
	 * Initialize a new PlainTextListener for the specified dialog.
	 * @param dialog The dialog parent.
	 */
	PlainTextListener(final WelcomeMessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/* (non-Javadoc) @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
	@Override
	public final void actionPerformed(final ActionEvent paramActionEvent) {
		ApplicationPreferences.setServerWelcomeMessage(dialog.messageArea.getText());
		ApplicationPreferences.setServerWelcomeMessageTypeHtml(dialog.htmlRadio.isSelected());
		dialog.reloadMessage();
		AnalyticsTracker.trackFocus("Welcome message plain text");
	}
}
