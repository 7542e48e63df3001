package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowPrimaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowPrimaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.audioBackButtonActionPerformed(e);
	}
}
