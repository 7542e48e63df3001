package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowTredenaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowTredenaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.waveBackButtonActionPerformed(e);
	}
}
