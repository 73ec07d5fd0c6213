/*
 * Maps a String-to-String map to a JSON object string and back, with null staying null. The class
 * has the same simple name as greenDAO's interface, so the interface is written with its full
 * package.
 */
package app.favorites.data.local.converter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a map of extra parameters as a JSON object.
 */
public class PropertyConverter implements org.greenrobot.greendao.converter.PropertyConverter<Map<String, String>, String> {
    @Override
    public Map<String, String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(databaseValue);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            // Entries read before a failure are kept; text that is not a JSON object gives an
            // empty map.
            return map;
        }
        return map;
    }

    @Override
    public String convertToDatabaseValue(Map<String, String> entityProperty) {
        // An empty map is stored as "{}".
        return entityProperty == null ? null : new JSONObject(entityProperty).toString();
    }
}
