package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowSecondaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowSecondaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.introNextButtonActionPerformed(e);
	}
}
