/*
 * Forwards each action event it receives to eulaBackButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EulaBackListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	EulaBackListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.eulaBackButtonActionPerformed(e);
	}
}
