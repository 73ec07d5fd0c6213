/*
 * Holds a token and a secret for a request body. writeJson fills the given JSONObject only after
 * isValid passes, so that check yields either both keys or none; the array-body methods add
 * nothing.
 */
package app.api.model;

import app.ads.JsonKeys;
import app.net.client.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CredentialRequest implements RequestParams {

    public String token;
    public String secret;

    public CredentialRequest() {
        super();
    }

    /**
     * True only when both strings are non-null and non-empty; a value of " " still passes because
     * StringUtils.isEmpty does not trim.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(token) && !StringUtils.isEmpty(secret);
    }

    @Override
    public void writeJson(JSONObject jsonObject) {
        if (!isValid()) {
            JsonKeys.logger().warn(JsonKeys.key(112));
            return;
        }
        try {
            if (null != token) {
                jsonObject.put(JsonKeys.key(25), token);
            }
            if (null != secret) {
                jsonObject.put(JsonKeys.key(91), secret);
            }
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
    }

    @Override
    public void writeJsonArray(JSONArray jsonArray) {

    }


    @Override
    public boolean isArrayBody() {
        return false;
    }




}
