package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowSeptenaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowSeptenaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.hostNextButtonActionPerformed(e);
	}
}
