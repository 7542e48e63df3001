package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowTertiaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowTertiaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.audioNextButtonActionPerformed(e);
	}
}
