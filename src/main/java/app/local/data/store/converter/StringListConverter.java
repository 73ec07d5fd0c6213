/*
 * Converts a list of strings to and from the text of one JSON array, for a database column.
 */
package app.local.data.store.converter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores a list of strings as a JSON array.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null column gives a null list, and convertToDatabaseValue maps null back to null, so
        // null survives the round trip.
        if (databaseValue == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(databaseValue);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Malformed text gives the elements read so far instead of throwing. For example, text
            // that is not an array at all gives an empty list.
            return list;
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : new JSONArray(entityProperty).toString();
    }
}
