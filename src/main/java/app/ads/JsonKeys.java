/*
 * Turns numeric ids into JSON keys and hands out one shared logger. key and get are the same
 * conversion, as are logger and getLogger.
 */
package app.ads;

import app.log.core.Preference;
import app.log.core.PreferenceFactory;

/**
 * Keys of the JSON protocol. A key is its id's decimal text, "26" for 26.
 */
public final class JsonKeys {
    /**
     * Built once when the class loads and shared by every caller.
     */
    private static final Preference LOGGER = PreferenceFactory.create("");

    private JsonKeys() {
    }

    public static String key(int id) {
        // Negative ids keep their sign, for example "-5" for -5.
        return Integer.toString(id);
    }

    public static String get(int id) {
        return Integer.toString(id);
    }

    public static Preference logger() {
        return LOGGER;
    }

    public static Preference getLogger() {
        return LOGGER;
    }
}
