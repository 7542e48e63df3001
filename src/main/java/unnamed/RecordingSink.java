/*
 * Appends captured audio to the dialog's audioChunks while its recording flag is set, and drops
 * chunks that arrive otherwise.
 */
package unnamed;

import java.util.Arrays;

final class RecordingSink
    implements AudioDataListener
{

    private VoiceCommandDialog dialog;

    RecordingSink(final VoiceCommandDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void audioCaptured(final byte[] data,
                                   final int dataSize,
                                   final int meterLevel,
                                   final boolean wave,
                                   final CommsUtils chunk)
    {
        if (!dialog.recording) {
            return;
        }

        // Only the first dataSize bytes are kept, in a new array, so later writes to data leave
        // the stored chunk unchanged.
        final byte[] copy = Arrays.copyOf(data, dataSize);
        dialog.audioChunks.add(copy);
    }
}
