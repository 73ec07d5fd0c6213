package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a video advertisement object.
 */
public class VideoAd extends AdBase {
    public String videoUrl;

    public int videoDuration;

    /**
     * Parses a JSON object and updates the properties of this object.
     *
     * @param json The JSON object to parse.
     */
    @Override
    public void parseJson(@NonNull JSONObject json) {
        // Fills the AdBase fields from the same object before the video keys. Without this call,
        // title, link and the other base fields stay unset.
        super.parseJson(json);

        if (json.has(JsonKeys.key(91)) && !json.isNull(JsonKeys.key(91))) {
            try {
                videoUrl = json.getString(JsonKeys.key(91));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(93)) && !json.isNull(JsonKeys.key(93))) {
            try {
                // A missing duration leaves videoDuration unchanged, which is 0 on a fresh
                // instance.
                videoDuration = json.getInt(JsonKeys.key(93));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

}
