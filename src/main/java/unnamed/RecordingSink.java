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
    public final void audioCaptured(final byte[] chunk,
                                   final int len,
                                   final int rec,
                                   final boolean voice,
                                   final CommsUtils u)
    {
        if (!dialog.recording) {
            return;
        }

        final byte[] copy = Arrays.copyOf(chunk, len);
        dialog.audioChunks.add(copy);
    }
}
