package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.BaseResponse;
import app.ads.JsonKeys;

public class ClientStatusResponse extends BaseResponse {

    public int status;

    /**
     * A missing, null or non-integer value leaves status at 0.
     */
    public void parseJson(@NonNull JSONObject root) {


        if (root.has(JsonKeys.get(443)) && !root.isNull(JsonKeys.get(443))) {

            try {
                this.status = root.getInt(JsonKeys.get(443));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // Runs even when no key matched.
        setParsed(true);

    }

    public int getStatus() {
        return status;
    }
}
