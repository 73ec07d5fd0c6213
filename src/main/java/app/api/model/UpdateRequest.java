/*
 * Holds a token and a secret plus a notify flag and a mode, and writes all four into a JSON
 * request body once isValid passes; the array-body methods add nothing.
 */
package app.api.model;

import app.ads.JsonKeys;
import app.net.client.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateRequest implements RequestParams {

    public String token;
    public String secret;
    /**
     * mode and notify are written whenever the request is valid, so their defaults of 0 and false
     * are sent unless changed.
     */
    public int mode = 0;
    public boolean notify;

    public UpdateRequest() {
        super();
    }

    /**
     * Only token and secret are checked; any mode value passes.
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
            jsonObject.put(JsonKeys.key(220), notify);
            jsonObject.put(JsonKeys.key(146), mode);
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
    }

    @Override
    public void writeJsonArray(JSONArray jsonArray) {
        // NOP
    }


    @Override
    public boolean isArrayBody() {
        return false;
    }





}
