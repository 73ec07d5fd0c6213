/*
 * Maps a TimedConfig to a String column and back for greenDAO: writing stores the object's own
 * toJson text, and reading runs parseJson on a fresh instance, so both directions rely on
 * TimedConfig's JSON format. Null maps to null both ways.
 */
package app.favorites.data.db.converter;

import app.remote.model.TimedConfig;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores an episode's purchase info as its JSON text.
 */
public class PurchaseInfoConverter implements PropertyConverter<TimedConfig, String> {
    @Override
    public TimedConfig convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        TimedConfig config = new TimedConfig();
        try {
            config.parseJson(new JSONObject(databaseValue));
        } catch (JSONException e) {
            return null;
        }
        return config;
    }

    @Override
    public String convertToDatabaseValue(TimedConfig entityProperty) {
        return entityProperty == null ? null : entityProperty.toJson().toString();
    }
}
