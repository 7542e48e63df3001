/*
 * Drives press-and-hold recording on the record button. Pressing it clears the dialog's
 * audioChunks and sets its recording flag. Releasing it clears the flag, joins the buffered chunks
 * and stores them as the voice command. A press must come before a release, because the release
 * consumes whatever audioChunks holds at that moment.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

final class RecordButtonListener
    extends MouseAdapter
{

    private VoiceCommandDialog dialog;

    RecordButtonListener(final VoiceCommandDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Uses the same bounds check as the dialog's own exit listener, so the dialog also hides when
     * the pointer leaves it by way of the record button.
     */
    @Override
    public final void mouseExited(final MouseEvent evt)
    {
        final Point l = dialog.getLocationOnScreen();
        if (evt.getXOnScreen() < l.x || evt.getYOnScreen() < l.y ||
            evt.getXOnScreen() >= l.x + dialog.getWidth() ||
            evt.getYOnScreen() >= l.y + dialog.getHeight()) {
            dialog.setVisible(false);
        }
    }

    @Override
    public final void mousePressed(final MouseEvent evt)
    {
        // Events on a disabled button are ignored; the button is disabled after a successful
        // recording and enabled again after a delete.
        if (!dialog.recordButton.isEnabled()) {
            return;
        }

        Log.setRecording(true);
        // Clearing here discards audio left over from an earlier take.
        dialog.audioChunks.clear();
        dialog.recording = true;
    }

    @Override
    public final void mouseReleased(final MouseEvent evt)
    {
        if (!dialog.recordButton.isEnabled()) {
            return;
        }

        Log.setRecording(false);
        dialog.recording = false;
        // Chunks are joined in list order into one byte array; an empty list still yields an empty
        // array, which is passed on to createVoiceCommand.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final Iterator i = dialog.audioChunks.iterator();
            while (i.hasNext()) {
                final byte[] chunk = (byte[])i.next();
                out.write(chunk);
            }

            // The current voice activation level from the preferences is stored together with the
            // recorded audio.
            final boolean created = VoiceCommandStore.createVoiceCommand(
                dialog.commandName, dialog.commandId, out.toByteArray(),
                ApplicationPreferences.getVoiceActivationLevel()
                    .intValue());
            if (created) {
                dialog.playButton.setEnabled(true);
                dialog.playButton.requestFocusInWindow();
                dialog.recordButton.setEnabled(false);
                dialog.deleteButton.setEnabled(true);
            } else {
                // A rejected recording plays the invalid sound and leaves the buttons unchanged,
                // so the user can try again.
                CommsUtils.postIfNotNull(SoundEffect.invalid, null);
            }
        } catch (final IOException ioe) {
            ConfirmDialog.showOk(dialog, "Failed to create the voice command.");
        }
    }
}
