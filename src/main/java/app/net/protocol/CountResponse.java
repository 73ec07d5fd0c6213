package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.BaseResponse;
import app.ads.JsonKeys;

/**
 * count stays 0 when its key is missing, null or not an integer. Callers cannot tell this apart
 * from a real zero.
 */
public class CountResponse extends BaseResponse {

    public int count;

    public void parseJson(@NonNull JSONObject root) {

        // read but not kept
        if (root.has(JsonKeys.get(443)) && !root.isNull(JsonKeys.get(443))) {

            try {
                root.getInt(JsonKeys.get(443));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(419)) && !root.isNull(JsonKeys.get(419))) {

            try {
                this.count = root.getInt(JsonKeys.get(419));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // Runs regardless of which keys were found.
        setParsed(true);

    }

    public int getCount() {
        return count;
    }
}
