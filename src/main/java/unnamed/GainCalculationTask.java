package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Calculates the gain for the audio processor from the recorded noise and
 * sound samples.
 *
 * The median magnitude of the samples above the noise threshold selects the
 * gain boost.  The sensitivity is
 * ((noise median + (2 * noise standard deviation)) * gain boost + 327).
 *
 */
final class GainCalculationTask implements Runnable {

    /** wizard that started the process */
    final AudioWizardDialog wizard;

    /**
     * Calculates the gain boost for the audio processor and updates its
     * settings.
     *
     * @param  wizard  container for noise data
     */
    GainCalculationTask(final AudioWizardDialog wizard) {
        this.wizard = wizard;
    }

    /**
     * Finds the gain for the audio processor and applies it.
     */
    @Override
    public final void run() {
        List<Integer> noiseValues = new LinkedList<>();
        List<Integer> soundValues = new LinkedList<>();

        // convert each pair of bytes of the noise data into a sample and
        // collect its magnitude
        for (byte[] chunk : wizard.noiseChunks) {
            // Samples are two bytes each, so every chunk must have an even length; otherwise
            // chunk[i + 1] runs past the end of the array.
            for (int i = 0; i < chunk.length; i += 2) {
                // get the magnitude of the short
                short value = CommsUtils.bytesToShort(
                        chunk[i], chunk[i + 1]);
                // The short is widened to int before abs, so -32768 gives 32768 rather than
                // overflowing.
                noiseValues.add(Integer.valueOf(Math.abs(value)));
            }
        }

        int averageNoise = CommsUtils.averageOfIntegers(noiseValues);
        int medianNoise = CommsUtils.medianOf(noiseValues);
        int sDeviation = CommsUtils.stdDevOfIntegers(
                noiseValues).intValue();

        // collect the magnitudes of the recorded samples above the noise
        // threshold
        for (byte[] chunk : wizard.allChunks) {
            for (int i = 0; i < chunk.length; i += 2) {
                short value = CommsUtils.bytesToShort(chunk[i], chunk[i + 1]);

                int signal = Math.abs(value);

                // Only magnitudes strictly above the threshold count as sound.
                if (signal > wizard.noiseThreshold) {
                    soundValues.add(Integer.valueOf(signal));
                }
            }
        }

        Integer medianSoundValue = CommsUtils.medianOf(soundValues);
        // If no sample exceeds the threshold, the median is taken as 0, which selects the largest
        // boost, 5.0.
        if (medianSoundValue == null) {
            medianSoundValue = 0;
        }

        // The median is scaled by 2500. For example, a median of 1000 gives 0.4, which falls in
        // the "< 0.5" band: adjust 2, boost 2.0.
        float soundMedianPercentage = medianSoundValue.intValue() / 2500.0F;
        float gainBoost;

        int adjust = 0;
        // Quiet bands are tested upward from the bottom and loud bands downward from the top.
        // Values from 0.666 to 1.111 keep boost 1.0 and adjust 0. Each step in adjust matches a
        // step in boost.
        if (soundMedianPercentage < 0.2) {
            adjust = 8;
            gainBoost = 5.0f;
        } else if (soundMedianPercentage < 0.222) {
            adjust = 7;
            gainBoost = 4.5f;
        } else if (soundMedianPercentage < 0.25) {
            adjust = 6;
            gainBoost = 4.0f;
        } else if (soundMedianPercentage < 0.285) {
            adjust = 5;
            gainBoost = 3.5f;
        } else if (soundMedianPercentage < 0.333) {
            adjust = 4;
            gainBoost = 3.0f;
        } else if (soundMedianPercentage < 0.4) {
            adjust = 3;
            gainBoost = 2.5f;
        } else if (soundMedianPercentage < 0.5) {
            adjust = 2;
            gainBoost = 2.0f;
        } else if (soundMedianPercentage < 0.666) {
            adjust = 1;
            gainBoost = 1.5f;
        } else if (soundMedianPercentage > 10.0f) {
            adjust = -9;
            gainBoost = 0.1f;
        } else if (soundMedianPercentage > 5.0f) {
            adjust = -8;
            gainBoost = 0.2f;
        } else if (soundMedianPercentage > 3.333) {
            adjust = -7;
            gainBoost = 0.3f;
        } else if (soundMedianPercentage > 2.5) {
            adjust = -6;
            gainBoost = 0.4f;
        } else if (soundMedianPercentage > 2.0f) {
            adjust = -5;
            gainBoost = 0.5f;
        } else if (soundMedianPercentage > 1.666) {
            adjust = -4;
            gainBoost = 0.6f;
        } else if (soundMedianPercentage > 1.428) {
            adjust = -3;
            gainBoost = 0.7f;
        } else if (soundMedianPercentage > 1.25) {
            adjust = -2;
            gainBoost = 0.8f;
        } else if (soundMedianPercentage > 1.111) {
            adjust = -1;
            gainBoost = 0.9f;
        } else {
            gainBoost = 1.0f;
        }

        // For example, median noise 100, deviation 50 and boost 2.0 give (100 + 100) * 2.0 = 400,
        // and 400 + 327 = 727. The product is truncated to int before 327 is added.
        int sensitivity = (int) ((medianNoise + (2 * sDeviation)) * gainBoost) + 327;

        // If the boosted noise exceeds 163, noise reduction is switched on and
        // the sensitivity is halved
        if ((!wizard.noiseReductionEnabled && averageNoise * gainBoost > 163f)
                || sDeviation * gainBoost > 163f) {
            // The average-noise test applies only while noise reduction is off, but the deviation
            // test always applies. For example, deviation 90 * 2.0 = 180 > 163, so 727 becomes 363
            // by integer division.
            wizard.setNoiseReductionTypeEnabled(true);
            sensitivity /= 2;
        }

        // The computed settings are applied through CommsUtils.runLater, not on this thread.
        CommsUtils.runLater(
                new ApplyAudioSettingsTask(this, sensitivity, adjust));
    }
}
