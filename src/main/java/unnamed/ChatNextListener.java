/*
 * Forwards each action event it receives to chatNextButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChatNextListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	ChatNextListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.chatNextButtonActionPerformed(e);
	}
}
