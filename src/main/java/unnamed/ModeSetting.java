package unnamed;

final class ModeSetting extends ConfigListener
{
	public final void setMode(final int amplification)
	{
		WaveStreamer.volumeGain = AudioPipeline.toGain(amplification);
	}
}
