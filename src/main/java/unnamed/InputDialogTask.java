/*
 * Does the event-thread part of InputDialog.show. It prepares the dialog, shows it modally, and
 * once the dialog closes it records ok or cancel in the shared Connection, plus the text in
 * InputDialog.result.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;

final class InputDialogTask implements Runnable
{
	private String message;
	private String initialText;
	private Connection<DialogResult> result;
	private InputDialog dialog;

	InputDialogTask(InputDialog dialog, String message, String initialText, Connection<DialogResult> result)
	{
		this.dialog = dialog;
		this.message = message;
		this.initialText = initialText;
		this.result = result;
	}

	@Override
	public final void run()
	{
		InputDialog.result = null;
		dialog.messageLabel.setText(message);
		// Null or empty initial text leaves the field blank; otherwise the text is selected so
		// that typing replaces it.
		if(initialText != null && !initialText.isEmpty())
		{
			dialog.inputField.setText(initialText);
			dialog.inputField.selectAll();
		}

		FontMetrics metrics;
		// The minimum width follows the message's pixel width with a floor of 250, plus 20: a
		// 180-pixel message gives 270 and a 400-pixel one gives 420.
		int minWidth = (metrics = dialog.getFontMetrics(dialog.messageLabel.getFont())).stringWidth(message);
		if(minWidth < 250)
		{
			minWidth = 250;
		}

		dialog.setMinimumSize(new Dimension(minWidth + 20, 0));
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getParent());
		// A location of (0,0) after placing it against the parent is treated as no usable parent,
		// and the dialog is centred on the screen instead.
		if(dialog.getLocation().x == 0 && dialog.getLocation().y == 0)
		{
			dialog.setLocationRelativeTo(null);
		}

		dialog.setVisible(true);
		// Reached only after the modal dialog closes, because setVisible(true) blocks until
		// dispose.
		if(dialog.confirmed)
		{
			InputDialog.result = dialog.inputField.getText();
			result.result = DialogResult.ok;
		}
		else
		{
			result.result = DialogResult.cancel;
		}
	}
}
