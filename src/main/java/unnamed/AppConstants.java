/*
 * Holds shared static values used across the program: a data directory under the user's home,
 * several colors, a tri-state flag, a listener list and a short audio buffer. The buffer is sized
 * from AudioUtils.voiceFormat, and its duration is derived from that size.
 */
package unnamed;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppConstants
{
    public static final String appDataDir = System.getProperty("user.home") + File.separator + "DordeVex";

    public static final Color greenColor = new Color(1, 47, 18);

    /**
     * Being a Boolean rather than a boolean, it can be null, which is distinct from both true and
     * false.
     */
    public static Boolean appliedFlag = null;

    /**
     * Sample rate times frame size gives bytes per second, and 0.01 of that is 10 ms. For example,
     * with 8000 Hz and 2-byte frames, the buffer is 160 bytes.
     */
    public static final byte[] audioBuffer = new byte[(int)(AudioUtils.voiceFormat.getSampleRate() * AudioUtils.voiceFormat.getFrameSize() * 0.01)];
    /**
     * With the example above, 16000 / 160 = 100 buffers per second and 1000 / 100 = 10 ms. All
     * steps use integer division, so results that do not divide evenly are truncated.
     */
    public static final int bufferDurationMs = 1000 / (int)(AudioUtils.voiceFormat.getSampleRate() * AudioUtils.voiceFormat.getFrameSize() / audioBuffer.length);

    public static final Color blueColor = new Color(20, 0, 153);
    public static final Color redColor = new Color(153, 0, 0);

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so adding or removing listeners during
     * iteration throws no ConcurrentModificationException.
     */
    public static List listeners = new CopyOnWriteArrayList<>();


}
