/*
 * Converts an amplification setting with AudioPipeline.toGain and stores it in
 * WaveStreamer.volumeGain.
 */
package unnamed;

final class ModeSetting extends ConfigListener
{
	public final void setWaveAmplification(final int amplification)
	{
		WaveStreamer.volumeGain = AudioPipeline.toGain(amplification);
	}
}
