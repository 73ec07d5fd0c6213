/*
 * Holds an active flag, a name and a description, each read from its own JSON key. The fields are
 * read independently, so one bad or missing value does not stop the others from being read.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailResponse extends BaseResponse {

    public boolean active;
    public String name;
    public String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A key is read only when it is present and non-null; otherwise its field keeps its current
     * value (false or null on a new object). A type error is logged for that field alone, and
     * setLoaded(true) is reached whatever the individual outcomes.
     */
    public void fromJson(@NonNull JSONObject object) {

        String key1 = JsonKeys.get(324);
        if (object.has(key1) && !object.isNull(key1))
            try {
                active = object.getBoolean(key1);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        String key9 = JsonKeys.get(332);
        if (object.has(key9) && !object.isNull(key9))
            try {
                name = object.getString(key9);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        String key10 = JsonKeys.get(333);
        if (object.has(key10) && !object.isNull(key10))
            try {
                description = object.getString(key10);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        setLoaded(true);
    }
}
