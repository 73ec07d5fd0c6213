package app.net.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.RequestParams;

/**
 * Body-only request: timestamp and code go into the body, and hasHeaders returns false, so
 * fillHeaders adds nothing.
 */
public class TimedStatusRequest implements RequestParams {

    public long timestamp;
    public int code;

    @Override
    public void fillBody(JSONObject body) {

        // A JSONException is only logged, and the body keeps whatever was put before it.
        try {
            body.put(JsonKeys.get(3), timestamp);
            body.put(JsonKeys.get(443), code);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

    }

    @Override
    public void fillHeaders(JSONArray headerArray) {

    }

    @Override
    public boolean hasHeaders() {
        return false;
    }
}
