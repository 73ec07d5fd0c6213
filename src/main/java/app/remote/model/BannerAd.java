/*
 * Extends the base ad parse with two banner fields. They are read after the AdBase fields from the
 * same JSONObject, with the same handling of absent, null and wrong-type values.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a banner advertisement object.
 */

public class BannerAd extends AdBase {

    public String caption;

    public int displayDuration;


    @Override
    public void parseJson(@NonNull JSONObject json) {
        // Runs first so title, link, status and the other base fields are filled; without it they
        // would stay at their defaults.
        super.parseJson(json);

        if (json.has(JsonKeys.key(168)) && !json.isNull(JsonKeys.key(168))) {
            try {
                caption = json.getString(JsonKeys.key(168));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(169)) && !json.isNull(JsonKeys.key(169))) {
            try {
                displayDuration = json.getInt(JsonKeys.key(169));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }
    public String getCaption() {
        return caption;
    }
    public int getDisplayDuration() {
        return displayDuration;
    }
}
