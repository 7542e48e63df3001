/*
 * Forwards each action event it receives to introNextButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IntroNextListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	IntroNextListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.introNextButtonActionPerformed(e);
	}
}
