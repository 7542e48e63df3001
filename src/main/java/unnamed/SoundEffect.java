package unnamed;

/**
 * The sound effects of the program; each is played with
 * {@link CommsUtils#postIfNotNull(AudioTestSound, PlaybackListener)}.
 */
public final class SoundEffect
{

    public static final AudioTestSound invalid = new AudioTestSound("invalid");

    public static final AudioTestSound error = new AudioTestSound("error");

    public static final AudioTestSound fileTransferComplete = new AudioTestSound("fileTransferComplete");

    public static final AudioTestSound chatReceived = new AudioTestSound("chatReceived");

    public static final AudioTestSound clientConnected = new AudioTestSound("clientConnected");

    public static final AudioTestSound clientDisconnected = new AudioTestSound("clientDisconnected");

    public static final AudioTestSound newUserProbe = new AudioTestSound("newUserProbe");

    public static final AudioTestSound publicChannel = new AudioTestSound("publicChannel");

    public static final AudioTestSound privateChannel = new AudioTestSound("privateChannel");

    private SoundEffect()
    {
    }
}
