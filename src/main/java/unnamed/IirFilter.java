package unnamed;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

import com.dordevex.preference.ApplicationPreferences;

/**
 * Base class for filters implemented using an Infinite Impulse Response filter.
 */
public abstract class IirFilter implements AudioProcessor
{
    /**
     * Whether voice isolation is enabled.
     */
    boolean enabled = ApplicationPreferences.isVoiceIsolationEnabled();

    /**
     * Feedback coefficients, applied to past outputs.
     */
    protected float[] feedbackCoeffs;

    /**
     * Feedforward coefficients, applied to past inputs.
     */
    protected float[] feedforwardCoeffs;

    /**
     * Past input samples.
     */
    private float[] inputHistory;

    /**
     * Past output samples.
     */
    private float[] outputHistory;

    /**
     * The sample rate.
     */
    protected float sampleRate;

    /**
     * The cutoff.
     */
    final float cutoff;

    /**
     * Constructor.
     *
     * @param cutoff The cut-off frequency.
     * @param sampleRate The sample rate.
     */
    public IirFilter(final float cutoff, final float sampleRate)
    {
        this.cutoff = cutoff;
        this.sampleRate = sampleRate;
        // Called before any subclass field initialiser or constructor body has run, so it may rely
        // only on cutoff and sampleRate and must set both coefficient arrays.
        initCoefficients();
        // Histories match the coefficient counts. Each array needs at least one entry or the
        // shifts below get a negative length.
        inputHistory = new float[feedforwardCoeffs.length];
        outputHistory = new float[feedbackCoeffs.length];
        Log.addListener(new IirFilterFlagListener(this));
    }

    /**
     * Get the sample rate.
     *
     * @return sample rate.
     */
    protected final float getSampleRate()
    {
        return sampleRate;
    }

    /**
     * Method to initialise the coeffcients.
     */
    protected abstract void initCoefficients();

    @Override
    public boolean process(final AudioEvent audioEvent)
    {
        // A disabled filter leaves the buffer untouched and still returns true so later processors
        // run.
        if (!enabled)
        {
            return true;
        }
        float[] buffer = audioEvent.getFloatBuffer();
        // Starts past the overlap so samples already filtered in the previous buffer are not
        // filtered twice. History carries over between calls.
        for (int sample = audioEvent.getOverlap(); sample < buffer.length; sample++)
        {
            System.arraycopy(inputHistory, 0, inputHistory, 1, inputHistory.length - 1);
            inputHistory[0] = buffer[sample];
            float newOutput = 0.0f;
            for (int i = 0; i < feedforwardCoeffs.length; i++)
            {
                newOutput += feedforwardCoeffs[i] * inputHistory[i];
            }
            // feedbackCoeffs[0] weights the previous output, and feedback terms are added, so
            // coefficients must be stored with the sign that applies.
            for (int i = 0; i < feedbackCoeffs.length; i++)
            {
                newOutput += feedbackCoeffs[i] * outputHistory[i];
            }
            // Updated only after the sum, so feedback uses past outputs alone.
            System.arraycopy(outputHistory, 0, outputHistory, 1, outputHistory.length - 1);
            outputHistory[0] = newOutput;
            buffer[sample] = newOutput;
        }
        return true;
    }

    @Override
    public void processingFinished()
    {
        //no-op
    }
}
