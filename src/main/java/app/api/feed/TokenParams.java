/*
 * Writes its token field under JsonKeys.get(25) without checking it. The field starts null, and
 * org.json's put drops a key whose value is null, so a token that was never set leaves the body
 * without that key.
 */
package app.api.feed;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenParams implements RequestParams {
    public String token;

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
