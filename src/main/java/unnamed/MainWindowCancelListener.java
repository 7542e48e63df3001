package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowCancelListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowCancelListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.eulaBackButtonActionPerformed(e);
	}
}
