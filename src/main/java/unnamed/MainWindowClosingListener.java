package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowClosingListener extends WindowAdapter
{
	private IntroductionDialog mainWindow;

	MainWindowClosingListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		mainWindow.formWindowClosing(e);
	}
}
