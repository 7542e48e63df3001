/*
 * Handles the delete button by removing the stored voice command selected by the dialog's
 * commandName and commandId, then switching the buttons so that recording a new command is the
 * only choice.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteActionListener
    implements ActionListener
{

    private VoiceCommandDialog dialog;

    DeleteActionListener(final VoiceCommandDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        final boolean deleted = VoiceCommandStore.deleteVoiceCommand(
            dialog.commandName, dialog.commandId);
        // On failure the buttons keep their state and a message dialog tells the user instead.
        if (deleted) {
            dialog.playButton.setEnabled(false);
            dialog.recordButton.setEnabled(true);
            dialog.recordButton.requestFocusInWindow();
            dialog.deleteButton.setEnabled(false);
        } else {
            ConfirmDialog.showOk(dialog, "Failed to delete the voice command.");
        }
    }
}
