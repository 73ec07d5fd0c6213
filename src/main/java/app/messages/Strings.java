/*
 * Holds the shared string bundle and logging preference that every task here reads through static
 * getters. init loads the bundle and, when it is non-null and non-empty, replaces the default
 * preference with one built from bundle entries 0 and 1. Until init has run, getString returns an
 * empty string, so task constructors that run earlier get empty names.
 */
package app.messages;

import android.content.Context;

import app.favorites.MessageCatalog;
import app.log.core.Preference;
import app.log.core.PreferenceFactory;
import app.text.bundle.BundleProvider;
import app.text.bundle.StringBundle;

public class Strings {
    /**
     * Null until init assigns a loaded bundle; getString checks it on every call.
     */
    public static StringBundle logger;

    public static Preference settings = PreferenceFactory.create("");

    public static String getTitle() {
        return getString(78);
    }

    public static String getMessage() {
        return getString(124);
    }

    public static Preference getSettings() {
        return settings;
    }

    public static String getSubtitle() {
        return getString(77);
    }

    public static String getFooter() {
        return getString(123);
    }

    @androidx.annotation.NonNull
    public static String getString(int i) {
        // not initialized yet
        if (logger == null)
            return "";

        // look up the string in the bundle
        return logger.getString(i);
    }

    public static void init(@androidx.annotation.NonNull Context context, String bundleAuthority, String container) {

        // create message catalog
        MessageCatalog.initialize(context, bundleAuthority);

        // create strings bundle
        logger = BundleProvider.getInstance().load(context, container);

        // create application settings
        if (logger != null && !logger.isEmpty()) {
            // Runs only after logger is assigned, because getString reads the bundle.
            settings = PreferenceFactory.create(getString(0));
            settings.setTag(getString(1));
        }
    }
}
