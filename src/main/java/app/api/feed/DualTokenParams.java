/*
 * Puts two tokens into a request object, under JsonKeys.get(25) and JsonKeys.get(407), without
 * checking either. Each put has its own try, so an exception on the first does not stop the
 * second.
 */
package app.api.feed;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DualTokenParams implements RequestParams {

    public String token;
    public String secondaryToken;

    /**
     * In org.json, putting a null value removes the key, so a field left unset is omitted from the
     * body rather than written as null.
     */
    @Override
    public void fillObject(JSONObject object) {
        try {
            object.put(JsonKeys.get(25), token);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            object.put(JsonKeys.get(407), secondaryToken);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
    }

    @Override
    public void fillArray(JSONArray array) {

    }

    @Override
    public boolean usesArray() {
        return false;
    }
}
