package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowDenaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowDenaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.waveNextButtonActionPerformed(e);
	}
}
