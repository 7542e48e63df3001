/*
 * STAND-IN for a sound card (the development and test machines have none, and Java Sound then offers no
 * microphone or speaker line). A javax.sound MixerProvider, registered in META-INF/services: it offers one mixer,
 * "Buddy Comms sound stand-in", whose microphone reads a raw file and whose speaker writes a raw file, paced by
 * the clock (10 ms ticks), so that the program runs as it would with a sound card.
 *
 * Files (16-bit signed little-endian PCM, mono, 16 kHz), chosen per process by environment variable (or the
 * system property in brackets):
 *   BUDDY_MIC      [buddy.mic]      microphone input. Read in real time from the moment a microphone line is
 *                                   opened while no other is open; silence after its end, and when not set.
 *   BUDDY_SPEAKER  [buddy.speaker]  speaker output. Written in real time from the first use of Java Sound on (a new
 *                                   file when the setting changes): all playing lines mixed, silence when nothing
 *                                   plays, so the file is a timeline.
 *                                   Not written when not set.
 *   BUDDY_LOOPBACK [buddy.loopback] a delay in ms: the microphone also hears the speaker that much later (an echo,
 *                                   for the echo-cancellation calibration). No echo when not set.
 */
package buddystub.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public final class FileMixerProvider extends MixerProvider {

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {FileMixer.INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info.equals(FileMixer.INFO)) {
			return FileMixer.instance();
		}
		throw new IllegalArgumentException("Unsupported mixer: " + info);
	}
}
