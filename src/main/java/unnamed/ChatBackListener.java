/*
 * Forwards each action event it receives to chatBackButtonActionPerformed on the
 * IntroductionDialog passed to its constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChatBackListener implements ActionListener
{
	private IntroductionDialog mainWindow;

	ChatBackListener(IntroductionDialog mainWindow)
	{
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		mainWindow.chatBackButtonActionPerformed(e);
	}
}
