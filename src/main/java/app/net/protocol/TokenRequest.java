package app.net.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.RequestParams;

/**
 * Sends timestamp, token and name in the body only; there are no headers.
 */
public class TokenRequest implements RequestParams {

    public long timestamp;
    public String token;
    public String name;

    @Override
    public void fillBody(JSONObject body) {

        // JSONObject.put with a null value removes the key, so a null token or name is left out of
        // the body.
        try {
            body.put(JsonKeys.get(3), timestamp);
            body.put(JsonKeys.get(64), token);
            body.put(JsonKeys.get(449), name);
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
