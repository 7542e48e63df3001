/*
 * Applies a choice of buttons and a message to a ConfirmDialog, sizes the dialog to fit the
 * message, shows it, and records the chosen button in a shared Connection. ConfirmDialog.runDialog
 * schedules this updater. Because the dialog is modal, run does not return until the user closes
 * it, and only then is connection.result written.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;

final class ConfirmDialogUpdater implements Runnable
{
    private boolean yesVisible;
    private boolean noVisible;
    private boolean okVisible;
    private boolean cancelVisible;
    private String message;
    private Connection<Answer> connection;
    private ConfirmDialog dialog;

    ConfirmDialogUpdater(ConfirmDialog dialog, boolean yesVisible, boolean noVisible, boolean okVisible, boolean cancelVisible, String message, Connection<Answer> connection)
    {
        this.dialog = dialog;
        this.yesVisible = yesVisible;
        this.noVisible = noVisible;
        this.okVisible = okVisible;
        this.cancelVisible = cancelVisible;
        this.message = message;
        this.connection = connection;
    }

    @Override
    public final void run()
    {
        this.dialog.yesButton.setVisible(this.yesVisible);
        this.dialog.noButton.setVisible(this.noVisible);
        this.dialog.okButton.setVisible(this.okVisible);
        this.dialog.cancelButton.setVisible(this.cancelVisible);

        this.dialog.messageArea.setText(this.message);

        // split drops trailing empty strings, so "a\n\n" counts as one line, while an empty
        // message counts as one empty line.
        String[] lines = this.message.split("\\n");
        FontMetrics metrics = this.dialog.getFontMetrics(this.dialog.messageArea.getFont());
        int lineWidth = 0;

        for (String line : lines)
        {
            int width = metrics.stringWidth(line);

            if (width > lineWidth)
            {
                lineWidth = width;
            }
        }

        // The floor of 250 pixels keeps a short message from producing a narrow dialog.
        if (lineWidth < 250)
        {
            lineWidth = 250;
        }

        // The 20 extra pixels in each direction make room beyond the text itself. For example,
        // three lines whose widest is 180 pixels, with a font height of 19, give a width of 250 +
        // 20 = 270 and a height of 20 + 3 * 19 = 77.
        this.dialog.messageArea.setMinimumSize(new Dimension(lineWidth + 20, 20 + lines.length * metrics.getHeight()));

        this.dialog.pack();
        this.dialog.setLocationRelativeTo(this.dialog.getParent());

        // If placing the dialog relative to the parent leaves it at the origin, it is centred on
        // the screen instead.
        if (this.dialog.getLocation().x == 0 && this.dialog.getLocation().y == 0)
        {
            this.dialog.setLocationRelativeTo(null);
        }

        this.dialog.setVisible(true);

        // The dialog is modal, so setVisible returns only after it has been closed
        if (this.dialog.yesClicked)
        {
            this.connection.result = Answer.yes;
        }
        else if (this.dialog.noClicked)
        {
            this.connection.result = Answer.no;
        }
        else if (this.dialog.okClicked)
        {
            this.connection.result = Answer.ok;
        }
        else
        {
            this.connection.result = Answer.cancel;
        }
    }
}
