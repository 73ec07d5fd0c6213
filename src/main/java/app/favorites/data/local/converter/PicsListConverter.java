/*
 * Turns a list of ThumbnailInfo into a JSON array string for one database column and back, item by
 * item through toJson and readJson. Null maps to null in both directions, and an empty list is
 * stored as "[]".
 */
package app.favorites.data.local.converter;

import app.remote.model.ThumbnailInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores a list of pictures as a JSON array of thumbnails.
 */
public class PicsListConverter implements PropertyConverter<List<ThumbnailInfo>, String> {
    @Override
    public List<ThumbnailInfo> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        List<ThumbnailInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(databaseValue);
            for (int i = 0; i < array.length(); i++) {
                ThumbnailInfo info = new ThumbnailInfo();
                info.readJson(array.getJSONObject(i));
                list.add(info);
            }
        } catch (JSONException e) {
            // Items read before the failure are kept. With three elements whose third is not an
            // object, two come back; text that is not an array at all gives an empty list.
            return list;
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<ThumbnailInfo> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (ThumbnailInfo info : entityProperty) {
            array.put(info.toJson());
        }
        return array.toString();
    }
}
