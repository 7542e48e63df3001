/*
 * Forwards each action event it receives to waveNextButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveNextListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	WaveNextListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.waveNextButtonActionPerformed(e);
	}
}
