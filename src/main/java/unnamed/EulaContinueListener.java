/*
 * Forwards each action event it receives to eulaContinueButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EulaContinueListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	EulaContinueListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.eulaContinueButtonActionPerformed(e);
	}
}
