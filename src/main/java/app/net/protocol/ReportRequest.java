package app.net.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.RequestParams;

/**
 * Sends timestamp, code and count in the body only; there are no headers.
 */
public class ReportRequest implements RequestParams {

    public int code;
    public long  timestamp;
    public int count;
    @Override
    public void fillBody(JSONObject body) {
        // If a put throws, the later keys are skipped and the error is only logged, so the body
        // can be partial.
        try {
            body.put(JsonKeys.get(3), timestamp);
            body.put(JsonKeys.get(75), code);
            body.put(JsonKeys.get(76), count);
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
