/*
 * Forwards each action event it receives to audioBackButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AudioBackListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	AudioBackListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.audioBackButtonActionPerformed(e);
	}
}
