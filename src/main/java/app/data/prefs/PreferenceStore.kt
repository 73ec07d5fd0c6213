package app.data.prefs

import android.content.Context
import androidx.core.content.edit

/**
 * Wraps one SharedPreferences file; each put applies its own separate edit and returns this for
 * chaining.
 */
class PreferenceStore(context: Context, preferenceName: String, mode: Int) {
    private val preferences = context.getSharedPreferences(preferenceName, mode)

    operator fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun <T> getList(key: String, cls: Class<T>): List<T> {
        return PrefsListStore.readList(preferences, key, cls)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    /**
     * Nullable because the platform getString returns String?, even with a non-null default.
     */
    fun getString(key: String, defValue: String): String? {
        return preferences.getString(key, defValue)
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

    /**
     * All keys are removed in one edit; passing no keys applies an empty edit.
     */
    fun remove(vararg key: String) {
        preferences.edit {
            for (name in key) {
                remove(name)
            }
        }
    }
}
