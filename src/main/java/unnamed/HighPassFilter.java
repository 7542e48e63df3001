/*
 * A first-order high-pass filter whose coefficients come from the cutoff.
 */
package unnamed;

public final class HighPassFilter extends IirFilter
{
	public HighPassFilter(float cutoff, float sampleRate)
	{
		super(cutoff, sampleRate);
	}
	
	@Override
	protected final void initCoefficients()
	{
		float sampleRate = getSampleRate();
		// The feedforward taps sum to zero, so a constant input gives zero. For example, c is
		// about 0.96 for a 100 Hz cutoff at 16 kHz.
		float c = (float)Math.exp(-6.283185307179586D * (cutoff / sampleRate));
		
		feedforwardCoeffs = new float[] { (c + 1.0F) / 2.0F, -(c + 1.0F) / 2.0F };
		feedbackCoeffs = new float[] { c };
	}
}
