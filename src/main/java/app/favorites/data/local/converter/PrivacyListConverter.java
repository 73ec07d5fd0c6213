/*
 * Does the same round trip for ItemGroup lists. Each group is written with toJson into a JSON
 * array string and read back with readJson into a fresh ItemGroup. A null list is stored as a null
 * column and read back as null.
 */
package app.favorites.data.local.converter;

import app.remote.model.ItemGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores an episode's privacy groups as a JSON array.
 */
public class PrivacyListConverter implements PropertyConverter<List<ItemGroup>, String> {
    @Override
    public List<ItemGroup> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        List<ItemGroup> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(databaseValue);
            for (int i = 0; i < array.length(); i++) {
                ItemGroup group = new ItemGroup();
                group.readJson(array.getJSONObject(i));
                list.add(group);
            }
        } catch (JSONException e) {
            // A parse failure keeps the groups built before it, so a stored array whose second
            // element is not an object yields one group.
            return list;
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<ItemGroup> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (ItemGroup group : entityProperty) {
            array.put(group.toJson());
        }
        return array.toString();
    }
}
