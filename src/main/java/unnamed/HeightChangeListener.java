/*
 * Stores the owner dialog's height spinner value, read as an Integer, in the application
 * preferences as the server welcome message height on every spinner change.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightChangeListener implements ChangeListener
{
	private WelcomeMessageDialog owner;

	HeightChangeListener(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event)
	{
		ApplicationPreferences.setServerWelcomeMessageHeight(((Integer)owner.heightSpinner.getValue()).intValue());
	}
}
