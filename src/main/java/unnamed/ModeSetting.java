package unnamed;

final class ModeSetting extends ConfigListener
{
	public final void setWaveAmplification(final int mode)
	{
		WaveStreamer.volumeGain = AudioPipeline.toGain(mode);
	}
}
