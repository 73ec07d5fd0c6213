/*
 * Wraps a map of numbered texts for lookup by index; isEmpty tells whether the bundle holds any
 * entry at all.
 */
package app.text.bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbered texts of one bundle. An index the bundle does not hold reads as "".
 */
public class StringBundle {
    private final Map<Integer, String> entries;

    public StringBundle(Map<Integer, String> entries) {
        // A null map becomes an empty one, so lookups never need a null check.
        this.entries = entries == null ? new HashMap<>() : entries;
    }

    public String getString(int index) {
        String value = entries.get(index);
        // A key mapped to null reads the same as an absent key.
        return value == null ? "" : value;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
