/*
 * Reads a resource's index, path and nested ThumbnailInfo from a JSONObject. Each key is optional:
 * absent or JSON null values leave the field unchanged, and read errors are logged and skipped.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ResourceInfo class holds the information for resource configs.
 */
public class ResourceInfo {

    public int index;
    public String path;
    public ThumbnailInfo resourceSettings;

    public void parseJson(@NonNull JSONObject json) {

        if (json.has(JsonKeys.key(443)) && !json.isNull(JsonKeys.key(443))) {
            try {
                index = json.getInt(JsonKeys.key(443));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(444)) && !json.isNull(JsonKeys.key(444))) {
            try {
                path = json.getString(JsonKeys.key(444));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // The ThumbnailInfo is parsed into a local and assigned afterwards, so a value that is not
        // an object leaves resourceSettings as it was, which is null on a fresh instance.
        if (json.has(JsonKeys.key(445)) && !json.isNull(JsonKeys.key(445))) {
            try {
                JSONObject thumbnailJson = json.getJSONObject(JsonKeys.key(445));
                ThumbnailInfo info = new ThumbnailInfo();
                info.parseJson(thumbnailJson);
                resourceSettings = info;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public ThumbnailInfo getResourceSettings() {
        return resourceSettings;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns 0 when no index key was read.
     */
    public int getIndex() {
        return index;
    }

}
