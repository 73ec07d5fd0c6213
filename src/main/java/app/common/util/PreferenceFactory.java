/*
 * Caches one Preference per name, creating it through app.log.core.PreferenceFactory on the first
 * request and returning that same instance afterwards. Because the method is synchronized,
 * concurrent first calls for one name create it only once.
 */
package app.common.util;

import app.log.core.Preference;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one named logger per registered class.
 */
public final class PreferenceFactory {
    private static final Map<String, Preference> REGISTERED = new HashMap<>();

    private PreferenceFactory() {
    }

    public static synchronized Preference register(String name) {
        Preference preference = REGISTERED.get(name);
        if (preference == null) {
            preference = app.log.core.PreferenceFactory.create(name);
            REGISTERED.put(name, preference);
        }
        return preference;
    }
}
