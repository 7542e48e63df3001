/*
 * Forwards the window-closing event to formWindowClosing on the IntroductionDialog; the other
 * WindowAdapter callbacks stay empty.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class IntroductionWindowClosingListener extends WindowAdapter
{
	private IntroductionDialog mainWindow;

	IntroductionWindowClosingListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		mainWindow.formWindowClosing(e);
	}
}
