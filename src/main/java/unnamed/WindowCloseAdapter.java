/*
 * Window listener that forwards each window-closing event to the owning dialog's
 * handleWindowClosing, leaving the dialog to decide what closing does.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter
{
	private WelcomeMessageDialog owner;

	WindowCloseAdapter(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent windowevent)
	{
		owner.handleWindowClosing(windowevent);
	}
}
