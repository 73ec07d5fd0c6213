/*
 * Reads an ad's common fields from a JSONObject into public fields, looking up each one under a
 * key returned by JsonKeys.key. Every field is optional. A key that is absent or holds JSON null
 * leaves its field untouched. A value of the wrong type throws JSONException, which is logged
 * through JsonKeys.logger(), and parsing carries on with the next field. Subclasses such as
 * BannerAd call this parseJson first and then read their own keys from the same object.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class representing an advertisement.
 * Subclasses parse additional fields on top of the ones read here.
 */
public class AdBase {
    /**
     * Fields hold Java defaults (null, 0) until parseJson sets them. Calling parseJson again
     * overwrites only the fields whose keys appear in the new JSON, so values from an earlier call
     * can survive.
     */
    public String title;
    public String subtitle;
    public ThumbnailInfo settings;
    public String link;
    public long expiresAt;
    public int status;

    /**
     * Parses JSON data and sets the values of the AdBase instance.
     *
     * @param json The JSON data to parse.
     */
    public void parseJson(@NonNull JSONObject json) {
        if (json.has(JsonKeys.key(202)) && !json.isNull(JsonKeys.key(202))) {
            try {
                title = json.getString(JsonKeys.key(202));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(92)) && !json.isNull(JsonKeys.key(92))) {
            try {
                subtitle = json.getString(JsonKeys.key(92));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // settings is replaced only after getJSONObject succeeds, so a value that is not an object
        // keeps the previous ThumbnailInfo. Each successful read creates a new instance.
        if (json.has(JsonKeys.key(88)) && !json.isNull(JsonKeys.key(88))) {
            try {
                JSONObject thumbnailJson = json.getJSONObject(JsonKeys.key(88));
                settings = new ThumbnailInfo();
                settings.parseJson(thumbnailJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(97)) && !json.isNull(JsonKeys.key(97))) {
            try {
                link = json.getString(JsonKeys.key(97));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(198)) && !json.isNull(JsonKeys.key(198))) {
            try {
                expiresAt = json.getLong(JsonKeys.key(198));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(404)) && !json.isNull(JsonKeys.key(404))) {
            try {
                status = json.getInt(JsonKeys.key(404));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public int getStatus() {
        return status;
    }


    public String getTitle() {
        return title;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public ThumbnailInfo getSettings() {
        return settings;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }
}
