package app.net.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.RequestParams;

/**
 * Body holds only first and second, with no timestamp, and there are no headers.
 */
public class PairRequest implements RequestParams {

    public int         first;
    public int         second;

    @Override
    public void fillBody(JSONObject body) {

        // A JSONException is only logged, so the body may hold only first.
        try {
            body.put(JsonKeys.get(75), first);
            body.put(JsonKeys.get(76), second);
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
