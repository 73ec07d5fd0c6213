/*
 * Reads a media entry's title, description, image URL and sort order from a JSONObject, each under
 * its own JsonKeys.key lookup. Absent or JSON null keys leave a field unchanged, and wrong-type
 * values are logged and skipped.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a media object.
 */
public class MediaInfo {
    public String title;
    public int sortOrder;
    public String description;
    /**
     * String fields remain null when their key is missing, so callers of the getters must handle
     * null.
     */
    public String imageUrl;

    /**
     * Parses a [JSONObject] and updates the properties of this object.
     *
     * @param json The [JSONObject] to parse.
     */
    public void parseJson(@NonNull JSONObject json) {
        // Blocks run independently, so a bad title does not stop description or imageUrl from
        // being read.
        if (json.has(JsonKeys.key(281)) && !json.isNull(JsonKeys.key(281))) {
            try {
                title = json.getString(JsonKeys.key(281));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(282)) && !json.isNull(JsonKeys.key(282))) {
            try {
                json.getInt(JsonKeys.key(282));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(283)) && !json.isNull(JsonKeys.key(283))) {
            try {
                description = json.getString(JsonKeys.key(283));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(284)) && !json.isNull(JsonKeys.key(284))) {
            try {
                imageUrl = json.getString(JsonKeys.key(284));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // sortOrder is an int read with getInt. A missing key leaves 0, which sorts the same as an
        // explicit 0.
        if (json.has(JsonKeys.key(285)) && !json.isNull(JsonKeys.key(285))) {
            try {
                sortOrder = json.getInt(JsonKeys.key(285));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }


    public String getDescription() {
        return description;
    }
    public String getTitle() {
        return title;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns 0 for an entry whose JSON carried no sort key.
     */
    public int getSortOrder() {
        return sortOrder;
    }
}
