/*
 * Request parameters that carry a token and a renewal flag in the body, with no headers and no
 * caching.
 */
package app.net.lists;

import app.ads.JsonKeys;

import app.http.core.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

public class SessionRequest implements RequestParams {

    public String token;
    public boolean autoRenew;

    @Override
    public void fillData(JSONObject dataObject) {

        // StringUtils.isEmpty treats null and "" alike, so without a token neither field is
        // written, not even autoRenew.
        if (!StringUtils.isEmpty(token)) {
            try {
                dataObject.put(JsonKeys.get(25), this.token);
                dataObject.put(JsonKeys.get(216), this.autoRenew);
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
    }

    @Override
    public void fillHeaders(JSONArray dataObject) {
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

}
