package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowSenaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowSenaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.hostBackButtonActionPerformed(e);
	}
}
