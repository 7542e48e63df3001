package unnamed;

import com.sun.speech.freetts.Voice;

import java.text.SimpleDateFormat;

public final class VoiceSpeaker
{

    static Voice voice = null;

    private static boolean initStarted = false;

    static volatile boolean ready = false;

    static volatile boolean failed = false;

    static final SimpleDateFormat amPmFormat =
            new SimpleDateFormat("a");

    static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("h:mm");

    /**
     * Initialises the voice speaker.
     */
    public static void initVoice()
    {
        if (initStarted) {
            return;
        }

        initStarted = true;
        CommsUtils.startDaemonThread(new VoiceInitTask());
    }

    /**
     * Determines whether the voice speaker is ready to speak.
     *
     * @return <code>true</code> if the voice speaker is ready,
     *         <code>false</code> otherwise
     */
    public static boolean isReady()
    {
        return ready;
    }

    /**
     * Speaks the specified text.
     *
     * @param text the text to speak
     */
    public static void speak(final String text)
    {
        CommsUtils.startDaemonThread(new SpeakTextTask(text));
    }

    /**
     * Speaks the current time.
     */
    public static void speakTime()
    {
        CommsUtils.startDaemonThread(new SpeakTimeTask());
    }
}
