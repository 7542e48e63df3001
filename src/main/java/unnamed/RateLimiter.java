package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts attempts per address: an address that tries more often than allowed within a minute is refused.
 */
final class RateLimiter {

    private static final long WINDOW_MILLIS = 60000L;

    private static final Map<String, Deque<Long>> attempts = new HashMap<String, Deque<Long>>();

    private RateLimiter() {
    }

    /**
     * Records an attempt from an address.
     *
     * @param ipAddress The address.
     * @param maxAttempts The attempts allowed within a minute.
     * @return If this attempt is one too many.
     */
    static synchronized boolean isTooFrequent(String ipAddress, int maxAttempts) {
        final long now = System.currentTimeMillis();
        Deque<Long> times = attempts.get(ipAddress);
        if (times == null) {
            times = new ArrayDeque<Long>();
            attempts.put(ipAddress, times);
        }
        while (!times.isEmpty() && now - times.peekFirst() > WINDOW_MILLIS) {
            times.removeFirst();
        }
        times.addLast(now);
        return times.size() > maxAttempts;
    }
}
