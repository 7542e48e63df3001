package unnamed;

import java.util.List;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.SpectralPeakProcessor;
import be.tarsos.dsp.SpectralPeakProcessor.SpectralPeak;

/**
 * Runs after a {@link SpectralPeakProcessor} on the same dispatcher and appends the
 * frequency of the strongest spectral peak of each block to a list (the voice command
 * fingerprint). Blocks without a peak above the noise floor add nothing.
 */
final class FrequencyPeakProcessor implements AudioProcessor {
    private static final int MEDIAN_FILTER_LENGTH = 10;
    // the magnitudes are in dB (peak at 75): a factor above 1 lifts the floor over most speech peaks
    private static final float NOISE_FLOOR_FACTOR = 1.0f;
    private static final int NUMBER_OF_PEAKS = 3;
    private static final int MIN_PEAK_DISTANCE_CENTS = 100;

    private final SpectralPeakProcessor spectralPeakProcessor;
    private final List<Float> peaks;

    FrequencyPeakProcessor(SpectralPeakProcessor spectralPeakProcessor, List<Float> peaks) {
        this.spectralPeakProcessor = spectralPeakProcessor;
        this.peaks = peaks;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        float[] magnitudes = spectralPeakProcessor.getMagnitudes();
        float[] frequencies = spectralPeakProcessor.getFrequencyEstimates();
        float[] noiseFloor = SpectralPeakProcessor.calculateNoiseFloor(magnitudes, MEDIAN_FILTER_LENGTH, NOISE_FLOOR_FACTOR);
        List<Integer> localMaxima = SpectralPeakProcessor.findLocalMaxima(magnitudes, noiseFloor);
        List<SpectralPeak> found = SpectralPeakProcessor.findPeaks(magnitudes, frequencies, localMaxima, NUMBER_OF_PEAKS, MIN_PEAK_DISTANCE_CENTS);
        SpectralPeak strongest = null;
        for (SpectralPeak peak : found) {
            if (peak.getFrequencyInHertz() > 0 && (strongest == null || peak.getMagnitude() > strongest.getMagnitude())) {
                strongest = peak;
            }
        }
        if (strongest != null) {
            peaks.add(strongest.getFrequencyInHertz());
        }
        return true;
    }

    @Override
    public void processingFinished() {
    }
}
