package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.ContactInfo;

/**
 * Each field stays at its Java default (0, false or null) when its key is missing, null or not
 * convertible. The remaining keys are still read.
 */
public class DetailResponse extends BaseResponse {

    public long time;
    public int code;
    public long duration;
    public String title;
    public String content;
    public ContactInfo detail;
    public boolean flag;
    public String url;
    public String label;

    public void parseJson(@NonNull JSONObject root) {

        if (root.has(JsonKeys.get(3)) && !root.isNull(JsonKeys.get(3))) {

            try {
                this.time = root.getLong(JsonKeys.get(3));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(443)) && !root.isNull(JsonKeys.get(443))) {

            try {
                this.code = root.getInt(JsonKeys.get(443));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(453)) && !root.isNull(JsonKeys.get(453))) {

            try {
                this.duration = root.getLong(JsonKeys.get(453));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // getString in org.json turns numbers and booleans into text, so a non-string value still
        // sets title.
        if (root.has(JsonKeys.get(64)) && !root.isNull(JsonKeys.get(64))) {

            try {
                this.title = root.getString(JsonKeys.get(64));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(449)) && !root.isNull(JsonKeys.get(449))) {

            try {
                this.content = root.getString(JsonKeys.get(449));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // detail is assigned only after readJson returns. A JSONException from getJSONObject or
        // readJson leaves detail unchanged (null on a new instance) instead of half-filled.
        if (root.has(JsonKeys.get(450)) && !root.isNull(JsonKeys.get(450))) {

            try {
                JSONObject subJson = root.getJSONObject(JsonKeys.get(450));

                ContactInfo contactInfo = new ContactInfo();
                contactInfo.readJson(subJson);
                detail = contactInfo;
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // read but not kept
        if (root.has(JsonKeys.get(419)) && !root.isNull(JsonKeys.get(419))) {

            try {
                root.getInt(JsonKeys.get(419));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(454)) && !root.isNull(JsonKeys.get(454))) {

            try {
                this.flag = root.getBoolean(JsonKeys.get(454));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(233)) && !root.isNull(JsonKeys.get(233))) {

            try {
                this.url = root.getString(JsonKeys.get(233));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(398)) && !root.isNull(JsonKeys.get(398))) {

            try {
                this.label = root.getString(JsonKeys.get(398));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // Reached whatever keys were present, so it marks only that parsing ran.
        setParsed(true);

    }

    /**
     * getDetail, getTitle, getContent, getUrl and getLabel can return null when the reply lacked
     * those keys.
     */
    public ContactInfo getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }
}
