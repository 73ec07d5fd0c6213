/*
 * Creates a new logger on every call, so two loggers made with the same name do not share a tag.
 */
package app.log.core;

/**
 * Builds the named loggers of the string catalogues.
 */
public final class PreferenceFactory {
    private PreferenceFactory() {
    }

    public static Preference create(String name) {
        return new Preference(name);
    }
}
