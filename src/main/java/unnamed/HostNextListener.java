/*
 * Forwards each action event it receives to hostNextButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HostNextListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	HostNextListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.hostNextButtonActionPerformed(e);
	}
}
