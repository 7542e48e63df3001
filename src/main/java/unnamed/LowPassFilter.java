package unnamed;

public final class LowPassFilter extends IirFilter
{
	public LowPassFilter(float sampleRate, float cutoff)
	{
		super(sampleRate, cutoff);
	}
	
	@Override
	protected final void initCoefficients()
	{
		float sampleRate = getSampleRate();
		LowPassFilter filter = this;
		
		float c = (float)Math.exp(-6.283185307179586D * (double)(sampleRate / cutoff));
		
		feedforwardCoeffs = new float[] { (c + 1.0F) / 2.0F, -(c + 1.0F) / 2.0F };
		feedbackCoeffs = new float[] { c };
	}
}
