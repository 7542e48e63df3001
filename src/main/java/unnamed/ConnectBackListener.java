/*
 * Forwards each action event it receives to connectBackButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConnectBackListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	ConnectBackListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.connectBackButtonActionPerformed(e);
	}
}
