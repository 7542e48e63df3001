/*
 * Forwards each action event it receives to hostBackButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HostBackListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	HostBackListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.hostBackButtonActionPerformed(e);
	}
}
