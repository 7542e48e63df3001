package unnamed;

import java.util.Date;

final class SpeakTimeTask
    implements Runnable
{

    @Override
    public final void run()
    {
        // Initialise the voice if it isn't ready yet.
        if (!VoiceSpeaker.ready) {
            VoiceSpeaker.initVoice();

            // Wait for the voice to be ready.
            while (!VoiceSpeaker.ready) {
                if (VoiceSpeaker.failed) {
                    return;
                }
                CommsUtils.sleep(50L);
            }
        }

        // Create the spoken time text.
        final Date now = new Date();
        final String time = VoiceSpeaker.timeFormat.format(now);
        final boolean am = VoiceSpeaker.amPmFormat.format(now)
                               .equalsIgnoreCase("am");
        final StringBuilder timeText = new StringBuilder(time);
        timeText.append(am ? ", a,m"
                : ", pm");
        VoiceSpeaker.speak(timeText.toString());
    }
}
