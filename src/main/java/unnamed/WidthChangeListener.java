package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The WidthChangeListener class is a listener for ChangeEvents fired from the width spinner within the WelcomeMessageDialog. This will update the width within
 * the preferences store.
 * @see javax.swing.event.ChangeListener
 * @see unnamed.WelcomeMessageDialog
 */
final class WidthChangeListener implements ChangeListener {
	/**
	 * The dialog parent of the WidthChangeListener.
	 */
	private WelcomeMessageDialog	dialog	= null;

	/**
	 * Initialize a new instance of the WidthChangeListener for the specified dialog.
	 * @param dialog The dialog parent.
	 */
	WidthChangeListener(final WelcomeMessageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/* (non-Javadoc) @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent) */
	@Override
	public final void stateChanged(final ChangeEvent paramChangeEvent) {
		ApplicationPreferences.setServerWelcomeMessageWidth((Integer) dialog.widthSpinner.getValue());
	}
}
