/*
 * Follows the same contract as the other single-token parameter sets, but puts the token under
 * JsonKeys.get(374). It has no constructor, so callers assign the public token field before the
 * request body is built. A null or empty token is logged with JsonKeys.get(112) and not written.
 */
package app.api.account;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

public class AuthRequest implements RequestParams {

    public String token;

    public boolean hasToken() {
        return !StringUtils.isEmpty(token);
    }

    @Override
    public void fillObject(JSONObject object) {
        if (!hasToken()) {
            JsonKeys.logger().log(JsonKeys.get(112));
        } else {
            try {
                object.put(JsonKeys.get(374), token);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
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
