package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowQuinaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowQuinaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.connectNextButtonActionPerformed(e);
	}
}
