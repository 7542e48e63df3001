/*
 * Forwards each action event it receives to waveBackButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveBackListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	WaveBackListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.waveBackButtonActionPerformed(e);
	}
}
