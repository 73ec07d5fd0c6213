/*
 * Holds three int settings and an enabled flag, which parseJson reads from a JSONObject and toJson
 * writes back under the same four keys. Reading leaves a field unchanged when its key is absent or
 * JSON null, and logs a wrong-type value. toJson always writes all four, and toString returns that
 * JSON's text.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TrackingConfig class holds the information for tracking configs.
 */
public class TrackingConfig {
    /**
     * minDuration, maxDuration and interval are read with getInt and stored as given, with 0 when
     * never read.
     */
    public int minDuration;

    public int maxDuration;

    public int interval;

    public boolean enabled;

    public void parseJson(@NonNull JSONObject json) {

        if (json.has(JsonKeys.key(319)) && !json.isNull(JsonKeys.key(319))) {
            try {
                minDuration = json.getInt(JsonKeys.key(319));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (json.has(JsonKeys.key(320)) && !json.isNull(JsonKeys.key(320))) {
            try {
                maxDuration = json.getInt(JsonKeys.key(320));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (json.has(JsonKeys.key(321)) && !json.isNull(JsonKeys.key(321))) {
            try {
                interval = json.getInt(JsonKeys.key(321));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (json.has(JsonKeys.key(322)) && !json.isNull(JsonKeys.key(322))) {
            try {
                enabled = json.getBoolean(JsonKeys.key(322));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getInterval() {
        return interval;
    }

    public int getMinDuration() {
        return minDuration;
    }

    /**
     * Returns a new object on each call. Example: after parsing JSON that held only the interval
     * key set to 5, toJson writes 0, 0, 5 and false under the four keys.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(JsonKeys.key(319), this.minDuration);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            json.put(JsonKeys.key(320), this.maxDuration);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            json.put(JsonKeys.key(321), this.interval);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        try {
            json.put(JsonKeys.key(322), this.enabled);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        return json;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Rebuilds the JSON on every call, so the text always matches the current field values;
     * AdResponse.toString calls toJson directly rather than this method.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }
}
