/*
 * Carries two tokens, written under JsonKeys.get(25) and JsonKeys.get(374), the same keys that
 * AuthParams and AuthRequest use for their single token.
 */
package app.api.account;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

public class DualAuthParams implements RequestParams {

    public String token;
    public String secondaryToken;

    /**
     * Both tokens must be non-empty; if either is null or empty, fillObject writes nothing.
     */
    public boolean hasBothTokens() {
        return !StringUtils.isEmpty(token) && !StringUtils.isEmpty(secondaryToken);
    }

    @Override
    public void fillObject(JSONObject object) {
        // A request built from this class never carries only one of the two tokens. Each put has
        // its own try, so an exception on the first still lets the second be attempted.
        if (!hasBothTokens()) {
            JsonKeys.logger().log(JsonKeys.get(112));
        } else {
            try {
                object.put(JsonKeys.get(25), token);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

            try {
                object.put(JsonKeys.get(374), secondaryToken);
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
