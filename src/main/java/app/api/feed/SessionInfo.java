/*
 * Holds a label, an enabled flag and a nested ThumbnailInfo, each read from its own JSON key. The
 * fields are read independently, so a failure on one is logged and the next key is still tried.
 */
package app.api.feed;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.ThumbnailInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo extends BaseResponse {

    public String label;
    public boolean enabled;
    public ThumbnailInfo settings;

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ThumbnailInfo getSettings() {
        return settings;
    }

    public void fromJson(@NonNull JSONObject object) {
        if (object.has(JsonKeys.get(26)) && !object.isNull(JsonKeys.get(26)))
            try {
                label = object.getString(JsonKeys.get(26));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        if (object.has(JsonKeys.get(48)) && !object.isNull(JsonKeys.get(48)))
            try {
                enabled = object.getBoolean(JsonKeys.get(48));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        // settings is replaced only after getJSONObject succeeds, so a value that is not an object
        // leaves the old one. It is assigned before readFromJson runs, so a JSONException from
        // that call leaves a partly read ThumbnailInfo in place. A missing key leaves settings
        // null on a new instance.
        if (object.has(JsonKeys.get(88)) && !object.isNull(JsonKeys.get(88)))
            try {
                JSONObject settingsJson = object.getJSONObject(JsonKeys.get(88));
                settings = new ThumbnailInfo();
                settings.readFromJson(settingsJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        setLoaded(true);
    }
}
