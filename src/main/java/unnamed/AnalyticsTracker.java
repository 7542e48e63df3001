// Stand-in for the analytics service (JGoogleAnalytics is not available): it keeps its configuration and sends nothing.
package unnamed;

/**
 * Usage tracking that records nothing.
 */
public final class AnalyticsTracker {

    private static String appName;

    private static String appVersion;

    private static String trackingCode;

    private AnalyticsTracker() {
    }

    /**
     * Keeps the application name, version and tracking code.
     */
    public static void configure(String appName, String appVersion, String trackingCode) {
        AnalyticsTracker.appName = appName;
        AnalyticsTracker.appVersion = appVersion;
        AnalyticsTracker.trackingCode = trackingCode;
    }

    /**
     * Would report the focus point; sends nothing.
     */
    public static void trackFocus(String focusPoint) {
    }
}
