/*
 * Holds a timestamp, a count and a nested ThumbnailInfo, which parseJson reads and toJson writes
 * under the same three keys. Reading skips absent or JSON null keys and logs wrong-type values.
 * Writing always emits the two primitives and adds the nested object only when it is set.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a timestamp, a count and a nested {@link ThumbnailInfo}, read from
 * and written back to JSON.
 */
public class TimedConfig {
    public long timestamp;
    public int retryCount;
    /**
     * Null until a parse finds an object under its key; toJson then omits that key.
     */
    public ThumbnailInfo config;

    public void parseJson(@NonNull JSONObject json) {

        if (json.has(JsonKeys.key(189)) && !json.isNull(JsonKeys.key(189))) {
            try {
                timestamp = json.getLong(JsonKeys.key(189));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(340)) && !json.isNull(JsonKeys.key(340))) {
            try {
                retryCount = json.getInt(JsonKeys.key(340));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // config is replaced only after getJSONObject succeeds and the nested parse has run on a
        // new instance.
        if (json.has(JsonKeys.key(341)) && !json.isNull(JsonKeys.key(341))) {
            try {
                JSONObject thumbnailJson = json.getJSONObject(JsonKeys.key(341));
                ThumbnailInfo info = new ThumbnailInfo();
                info.parseJson(thumbnailJson);
                config = info;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public ThumbnailInfo getConfig() {
        return config;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Builds a new JSONObject on each call. Example: a fresh instance gives the two primitive keys
     * with 0 and 0, and no config key because config is null.
     */
    @NonNull
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(JsonKeys.key(189), timestamp);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        try {
            json.put(JsonKeys.key(340), retryCount);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        if (config != null) {
            try {
                json.put(JsonKeys.key(341), config.toJson());
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
