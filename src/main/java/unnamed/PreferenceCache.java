package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PreferenceCache
{

    /**
     * ConcurrentHashMap rejects null keys, so every method here throws NullPointerException for a
     * null key.
     */
    private static final Map intCache = new ConcurrentHashMap();

    private static final Map booleanCache = new ConcurrentHashMap();

    /**
     * Writes the new integer preference to the preference cache and preference
     * store.
     *
     * @param key   the preference key
     * @param value the preference value
     */
    public static void putVolume(final String key, final int value)
    {
        // The cache is written before the store, so getVolume sees the new value at once.
        intCache.put(key, new Integer(value));
        ApplicationPreferences.setVolume(key, value);
    }

    /**
     * Retrieves an integer from the preference cache, and the preference store
     * if necessary, with the specified key.
     *
     * @param key the preference key
     *
     * @return the preference value
     */
    public static int getVolume(final String key)
    {
        // A miss reads the store without filling the cache, so the store is read again until
        // putVolume sets this key.
        Integer value = (Integer)intCache.get(key);
        if (value == null) {
            value = ApplicationPreferences.getVolume(key);
        }

        return value.intValue();
    }

    /**
     * Toggles the boolean preference.
     * @param key the preference key
     *
     * @return the new value
     */
    public static boolean toggleMute(final String key)
    {
        // This reads through the cache, so the toggle flips whatever isMuted reports, including a
        // value held only in the store.
        final boolean muted = isMuted(key);

        booleanCache.put(key, new Boolean(!muted));
        ApplicationPreferences.setMute(key, !muted);
        return !muted ? true : false;
    }

    /**
     * Retrieves a boolean from the preference cache, and the preference store
     * if necessary, with the specified key.
     *
     * @param key the preference key
     *
     * @return the preference value
     */
    public static boolean isMuted(final String key)
    {
        Boolean value = (Boolean)booleanCache.get(key);
        if (value == null) {
            value = ApplicationPreferences.isMute(key);
        }

        return value.booleanValue();
    }
}
