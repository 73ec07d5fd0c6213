/*
 * Reads a flags reply object into three booleans and a nested Preferences object, reading each key
 * only when it is present and non-null, so missing ones stay false or null. Every read has its own
 * try block, so one bad value is logged without stopping the others, and the object is marked
 * parsed at the end.
 */
package app.net.lists;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Flags extends BaseResponse {

    public boolean visible;
    public Preferences preferences;
    public boolean premium;
    public boolean locked;

    /**
     * Booleans are never reset to false here, so a reused instance keeps a true value set by an
     * earlier reply even when a later reply lacks that key.
     */
    public void parseJson(@NonNull JSONObject parent) {
        if (parent.has(JsonKeys.get(73)) && !parent.isNull(JsonKeys.get(73))) {
            try {
                this.visible = parent.getBoolean(JsonKeys.get(73));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (parent.has(JsonKeys.get(416)) && !parent.isNull(JsonKeys.get(416))) {
            try {
                this.premium = parent.getBoolean(JsonKeys.get(416));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (parent.has(JsonKeys.get(313)) && !parent.isNull(JsonKeys.get(313))) {
            try {
                this.locked = parent.getBoolean(JsonKeys.get(313));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (parent.has(JsonKeys.get(74)) && !parent.isNull(JsonKeys.get(74))) {
            try {
                // preferences changes only after the nested object is fetched and read, so a
                // failure before that point keeps the previous value.
                JSONObject jsonObject = parent.getJSONObject(JsonKeys.get(74));
                Preferences parsedPreferences = new Preferences();
                parsedPreferences.readJson(jsonObject);
                preferences = parsedPreferences;
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        setParsed(true);
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isLocked() {
        return locked;
    }

}
