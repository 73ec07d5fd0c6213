/*
 * Converts ThumbnailInfo to and from JSON text for a greenDAO column. Null maps to null in both
 * directions.
 */
package app.favorites.converter;

import app.remote.model.ThumbnailInfo;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a thumbnail as its JSON text.
 */
public class ThumbnailConverter implements PropertyConverter<ThumbnailInfo, String> {
    @Override
    public ThumbnailInfo convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Starts from an empty ThumbnailInfo and lets readJson fill it from the parsed object.
        ThumbnailInfo info = new ThumbnailInfo();
        try {
            info.readJson(new JSONObject(databaseValue));
        } catch (JSONException e) {
            // Text that won't parse gives null rather than an exception, so the column reads as
            // having no thumbnail.
            return null;
        }
        return info;
    }

    @Override
    public String convertToDatabaseValue(ThumbnailInfo entityProperty) {
        // Writes the whole JSON object as one string per row.
        return entityProperty == null ? null : entityProperty.toJson().toString();
    }
}
