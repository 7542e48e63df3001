package unnamed;

final class SpeakTextTask
    implements Runnable
{

    private String text;

    SpeakTextTask(final String text)
    {
        this.text = text;
    }

    @Override
    public final void run()
    {
        if (!VoiceSpeaker.ready) {
            return;
        }

        // Cancel the current speech and speak the new text.
        VoiceSpeaker.voice.getAudioPlayer()
            .cancel();
        VoiceSpeaker.voice.speak(text);
    }
}
