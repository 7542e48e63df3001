/*
 * Forwards each action event it receives to connectNextButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectNextListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	ConnectNextListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.connectNextButtonActionPerformed(e);
	}
}
