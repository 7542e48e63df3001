package unnamed;

public final class TimeEstimator {

	private long[] samples = new long[5];

	private int sampleIndex = 0;

	public TimeEstimator() {

	}

	/**
	 * Averages sample and calculates total time remaining
	 *
	 * @param sample Bytes transferred during the last sampling interval
	 * @param bytes Bytes that have been transferred so far
	 * @param totalSize Total bytes that need to be transferred
	 *
	 * @return Time remaining estimate, or null if the sample is 0
	 */
	public final String estimateRemaining(final long sample, final long bytes, final long totalSize) {
		if (sample == 0) {
			return null;
		}

		samples[sampleIndex++] = sample;
		if (sampleIndex == samples.length) {
			sampleIndex = 0;
		}

		long total = 0;
		int samplesFound = 0;
		for (long l : samples) {
			if (l > 0) {
				total += l;
				++samplesFound;
			}
		}

		double timeLeft = (double) (totalSize - bytes) / (total / samplesFound);

		int minutes = 0;
		if (timeLeft > 60) {
			minutes = (int) (timeLeft / 60);
		}
		int seconds = (int) (timeLeft - (minutes * 60));

		return minutes + ":" + ((seconds < 10 ? "0" + seconds : seconds));
	}
}
