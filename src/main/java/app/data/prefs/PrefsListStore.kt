/*
 * Turns a list into a JSON array with Gson, encrypts it with LegacyCipher and saves the result as
 * one string. Reading reverses this: it decrypts the string and parses each array element into
 * cls.
 */
package app.data.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import app.util.LegacyCipher
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.StringReader

// Lists are stored as encrypted JSON arrays.
object PrefsListStore {
    fun <T> readList(preferences: SharedPreferences, spListKey: String, cls: Class<T>): List<T> {
        val encryptedJson = preferences.getString(spListKey, "")
        val decryptedJson = LegacyCipher.decrypt(encryptedJson)
        val list = mutableListOf<T>()
        // A null or blank decrypted value gives an empty list rather than a parse error.
        if (!decryptedJson.isNullOrBlank()) {
            val jsonElements = JsonParser.parseReader(StringReader(decryptedJson)).asJsonArray
            // Elements are decoded one at a time against cls because T is erased at runtime.
            for (jsonElement in jsonElements) {
                val model = Gson().fromJson(jsonElement, cls)
                list.add(model)
            }
        }
        return list
    }

    fun <T> writeList(preferences: SharedPreferences, spListKey: String, list: List<T>) {
        val listJson = Gson().toJson(list)
        val encryptedJson = LegacyCipher.encrypt(listJson)
        preferences.edit { putString(spListKey, encryptedJson) }
    }
}
