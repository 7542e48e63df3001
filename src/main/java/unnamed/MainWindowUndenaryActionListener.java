package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainWindowUndenaryActionListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	MainWindowUndenaryActionListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.eulaAcceptBoxActionPerformed(e);
	}
}
