/*
 * Forwards each action event it receives to eulaAcceptBoxActionPerformed on the IntroductionDialog
 * passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EulaAcceptListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	EulaAcceptListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.eulaAcceptBoxActionPerformed(e);
	}
}
