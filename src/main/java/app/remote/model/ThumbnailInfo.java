/*
 * Holds an image reference whose url is read from and written to JSON under one key taken from
 * JsonKeys. readJson, readFromJson and parseJson are three names for the same read. Only url takes
 * part in JSON, equality and hashing. filePath, width and height are never read or written by
 * these methods.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image reference read from JSON: a path that callers join to a host.
 */
public class ThumbnailInfo {
    public String url;
    /** The image's path on the reply's host and its size, as the video feeds and comic lists read them. */
    public String filePath;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The key is optional; a missing, null or wrongly typed value leaves url as it was.
     */
    public void readJson(@NonNull JSONObject object) {
        // The key is looked up by the same number that toJson uses, so reading and writing agree
        // on it.
        String url_ = JsonKeys.key(217);
        if (object.has(url_) && !object.isNull(url_)) {
            try {
                this.url = object.getString(url_);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public void readFromJson(@NonNull JSONObject object) {
        readJson(object);
    }

    /** Replies that list thumbnails order them by their url. */
    public String getSortKey() {
        return url;
    }

    public void parseJson(@NonNull JSONObject object) {
        readJson(object);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null url writes an empty object. Reading that {} back into a fresh instance leaves
            // url null, so the round trip holds.
            if (url != null) {
                json.put(JsonKeys.key(217), url);
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two thumbnails with the same url are equal even when filePath or size differ. hashCode
        // uses url alone to match.
        return Objects.equals(url, ((ThumbnailInfo) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
