package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The PreviewListener class implements the ActionListener for the Preview button within the WelcomeMessageDialog. When activated, a WelcomeDialog will be
 * displayed as a preview of the message.
 * @see java.awt.event.ActionListener
 * @see java.awt.event.ActionEvent
 * @see unnamed.AnalyticsTracker
 * @see unnamed.WelcomeDialog
 * @see unnamed.WelcomeMessageDialog
 */
final class PreviewListener implements ActionListener {
	/**
	 * The dialog parent of the PreviewListener.
	 */
	private WelcomeMessageDialog	dialog	= null;

	/**
	 * Initialize a new PreviewListener for the specified dialog.
	 * @param dialog The dialog parent.
	 */
	PreviewListener(final WelcomeMessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/* (non-Javadoc) @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		WelcomeDialog dialogPreview = new WelcomeDialog(dialog, (Integer) dialog.widthSpinner.getValue(), (Integer) dialog.heightSpinner.getValue(),
				dialog.messageArea.getText(), dialog.htmlRadio.isSelected(), null, true);
		dialogPreview.setLocationRelativeTo(dialog);
		dialogPreview.setVisible(true);

		AnalyticsTracker.trackFocus("Welcome message preview");
	}
}
