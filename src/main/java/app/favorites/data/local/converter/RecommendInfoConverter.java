/*
 * Stores one MediaInfo2.Dimensions as a JSON object string. Writing puts cols and unit under
 * JsonKeys.key(218) and key(219); reading hands the parsed object to Dimensions.readJson. Null
 * stays null.
 */
package app.favorites.data.local.converter;

import app.ads.JsonKeys;
import app.remote.model.MediaInfo2;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a banner's recommend layout as JSON under the keys its readJson reads.
 */
public class RecommendInfoConverter implements PropertyConverter<MediaInfo2.Dimensions, String> {
    @Override
    public MediaInfo2.Dimensions convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        MediaInfo2.Dimensions dimensions = new MediaInfo2.Dimensions();
        try {
            dimensions.readJson(new JSONObject(databaseValue));
        } catch (JSONException e) {
            // Unlike the list converters, text that cannot be parsed gives null rather than an
            // empty Dimensions.
            return null;
        }
        return dimensions;
    }

    @Override
    public String convertToDatabaseValue(MediaInfo2.Dimensions entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(JsonKeys.key(218), entityProperty.cols);
            json.put(JsonKeys.key(219), entityProperty.unit);
        } catch (JSONException e) {
            // A failing put is only logged. The object is still returned with whatever keys were
            // already added, e.g. just cols if the second put fails.
            JsonKeys.logger().error(e, "");
        }
        return json.toString();
    }
}
