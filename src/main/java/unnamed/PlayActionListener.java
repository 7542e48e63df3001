/*
 * Plays the stored voice command named by the dialog's commandName and commandId when the play
 * button fires. Both fields are read at click time, so later changes to them are picked up.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayActionListener
    implements ActionListener
{

    private VoiceCommandDialog dialog;

    PlayActionListener(final VoiceCommandDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        VoiceCommandStore.playVoiceCommand(dialog.commandName,
            dialog.commandId);
    }
}
