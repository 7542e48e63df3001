package unnamed;

import java.util.Arrays;

/**
 * The last rates (packets per 100 ms) that the recipient of an upload reported in its acknowledgements.
 * HostConnection.handleFilePacketAck writes them round at {@link #index} and averages the filled slots (-1 = empty).
 */
public final class RateWindow {
	public final int[] values;
	public int index = 0;

	public RateWindow(int size) {
		values = new int[size];
		Arrays.fill(values, -1);
	}
}
