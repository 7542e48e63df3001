package unnamed;

final class ModeSetting extends ConfigListener
{
	public final void setMode(final int mode)
	{
		WaveStreamer.volumeGain = AudioPipeline.toGain(mode);
	}
}
