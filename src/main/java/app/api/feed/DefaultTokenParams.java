/*
 * Writes its token field under JsonKeys.get(25) without checking it. The field starts as an empty
 * string, so a token that was never set is still sent as that empty value rather than left out.
 */
package app.api.feed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

public class DefaultTokenParams implements RequestParams {

    public String token = "";

    @Override
    public void fillObject(JSONObject object) {
        try {
            object.put(JsonKeys.get(25), token);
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
