/*
 * Forwards each action event it receives to audioNextButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AudioNextListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	AudioNextListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.audioNextButtonActionPerformed(e);
	}
}
