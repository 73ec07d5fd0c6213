/*
 * Wraps one named SharedPreferences file, opened with the given mode, behind typed getters and
 * chainable setters. Reads look the key up in the preferences.all snapshot with a safe cast. A key
 * that holds another type therefore gives the default instead of throwing. Lists go to
 * PrefsListStore, which keeps them as encrypted JSON strings, and each put call applies its own
 * separate edit.
 */
package app.data.prefs

import android.content.Context
import androidx.core.content.edit

class PreferenceStore(context: Context, preferenceName: String, mode: Int) {
    private val preferences = context.getSharedPreferences(preferenceName, mode)

    operator fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.all[key] as? Boolean ?: defaultValue
    }

    fun getInt(key: String, defaultValue: Int): Int {
        // A Long stored under this key fails the Int cast, so this returns defaultValue even
        // though contains(key) is true.
        return preferences.all[key] as? Int ?: defaultValue
    }

    fun <T> getList(key: String, cls: Class<T>): List<T> {
        // `is String?` is also true for a missing key, because the lookup gives null, so a missing
        // key still goes to readList; a key holding an Int, for example, gives an empty list.
        return if (preferences.all[key] is String?) PrefsListStore.readList(preferences, key, cls) else emptyList()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return preferences.all[key] as? Long ?: defaultValue
    }

    /**
     * A key that is missing, or that holds a value of another type, gives the default.
     */
    fun getString(key: String, defValue: String): String? {
        return preferences.all[key] as? String ?: defValue
    }

    fun putInt(key: String, value: Int): PreferenceStore {
        preferences.edit { putInt(key, value) }
        return this
    }

    fun putLong(key: String, value: Long): PreferenceStore {
        preferences.edit { putLong(key, value) }
        return this
    }

    fun putString(key: String, value: String): PreferenceStore {
        preferences.edit { putString(key, value) }
        return this
    }

    fun putBoolean(key: String, value: Boolean): PreferenceStore {
        preferences.edit { putBoolean(key, value) }
        return this
    }

    fun <T> putList(key: String, value: List<T>): PreferenceStore {
        PrefsListStore.writeList(preferences, key, value)
        return this
    }

    fun remove(vararg key: String) {
        // All given keys are removed in one edit batch.
        preferences.edit {
            for (name in key) {
                remove(name)
            }
        }
    }
}
