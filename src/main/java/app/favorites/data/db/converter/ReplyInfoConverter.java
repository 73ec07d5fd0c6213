/*
 * Maps ContentInfo.ContentDetails to a JSON string column and back. Writing builds a JSONObject
 * from six fields under keys taken from the JsonKeys table, and reading hands the parsed object to
 * readFrom. Null maps to null in both directions, and text that fails to parse also reads back as
 * null.
 */
package app.favorites.data.db.converter;

import app.ads.JsonKeys;
import app.remote.model.ContentInfo;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a feedback reply as JSON under the keys its readFrom reads.
 */
public class ReplyInfoConverter implements PropertyConverter<ContentInfo.ContentDetails, String> {
    @Override
    public ContentInfo.ContentDetails convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        ContentInfo.ContentDetails details = new ContentInfo.ContentDetails();
        try {
            details.readFrom(new JSONObject(databaseValue));
        } catch (JSONException e) {
            return null;
        }
        return details;
    }

    @Override
    public String convertToDatabaseValue(ContentInfo.ContentDetails entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(JsonKeys.get(175), entityProperty.key);
            json.put(JsonKeys.get(176), entityProperty.expiry);
            json.put(JsonKeys.get(177), entityProperty.text);
            json.put(JsonKeys.get(237), entityProperty.visible);
            json.put(JsonKeys.get(26), entityProperty.source);
            // A null options list is left out of the JSON rather than written as an explicit null,
            // so the stored text has no options key.
            if (entityProperty.options != null) {
                json.put(JsonKeys.get(178), new JSONArray(entityProperty.options));
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return json.toString();
    }
}
