package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class VolumeChangeListener2 implements ChangeListener
{
	private WelcomeMessageDialog owner;

	VolumeChangeListener2(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent changeevent)
	{
		ApplicationPreferences.setServerWelcomeMessageHeight(((Integer)owner.heightSpinner.getValue()).intValue());
	}
}
