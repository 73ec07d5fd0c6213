/*
 * Hands out string bundles through one shared instance. load ignores both the context and the name
 * and always returns a bundle with no entries.
 */
package app.text.bundle;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the loader of the encoded string bundles, which this build does not have: it finds
 * nothing, so every bundle it hands out is empty and each of its texts reads as "".
 */
public class BundleProvider {
    private static final BundleProvider INSTANCE = new BundleProvider();

    public static BundleProvider getInstance() {
        return INSTANCE;
    }

    public StringBundle load(Context context, String name) {
        return new StringBundle(new HashMap<>());
    }
}
