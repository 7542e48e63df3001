package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowQuaternaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowQuaternaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.connectBackButtonActionPerformed(e);
	}
}
