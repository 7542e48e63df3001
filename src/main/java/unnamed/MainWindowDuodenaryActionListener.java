package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowDuodenaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowDuodenaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.chatBackButtonActionPerformed(e);
	}
}
