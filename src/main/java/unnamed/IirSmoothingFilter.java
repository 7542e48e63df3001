package unnamed;

/**
 * IIR smoothing filter with one feedforward and four feedback coefficients.
 */
public final class IirSmoothingFilter extends IirFilter {

	/**
	 * Creates the filter; the first argument is raised to at least 60.
	 */
	public IirSmoothingFilter(float cutoff, float sampleRate) {
		super(cutoff > 60f ? cutoff : 60f, sampleRate);
	}
	
	@Override
	protected final void initCoefficients() {
		float sampleRate = getSampleRate();
		// Example: cutoff 60 at 48000 Hz gives a ≈ 0.982; lower ratios push a toward 1.
		float a = (float)Math.exp(-14.445 * (cutoff / sampleRate));
		feedforwardCoeffs = new float[] {
			(float)Math.pow(1 - a, 4)
		};
		// Signs follow (1 - a·z)^4, four equal one-pole stages.
		feedbackCoeffs = new float[] {
			4 * a,
			-6 * a * a,
			4 * a * a * a,
			-a * a * a * a
		};
	}

}
