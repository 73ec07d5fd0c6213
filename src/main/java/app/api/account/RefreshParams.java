/*
 * Holds one token: the constructor stores it, and fillObject writes it under JsonKeys.get(25) only
 * when hasToken reports it non-empty, logging JsonKeys.get(112) otherwise. The array form is
 * unused, since usesArray returns false and fillArray is empty.
 */
package app.api.account;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

public class RefreshParams implements RequestParams {
    public String token;

    public RefreshParams(String token) {
        this.token = token;
    }

    public boolean hasToken() {
        return !StringUtils.isEmpty(token);
    }

    @Override
    public void fillObject(JSONObject object) {
        if (!hasToken()) {
            JsonKeys.logger().log(JsonKeys.get(112));
        } else {
            try {
                object.put(JsonKeys.get(25), token);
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
