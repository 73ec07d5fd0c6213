/*
 * Holds a query and paging values and writes all three into a JSON request body once isValid
 * passes; the array-body methods add nothing.
 */
package app.api.model;

import app.ads.JsonKeys;
import app.net.client.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageRequest implements RequestParams {

    public String query;
    /**
     * Starts at 0, which isValid rejects, so a caller must set page to 1 or more before writeJson
     * writes anything.
     */
    public int page;
    public int pageSize = 20;

    public PageRequest() {
    }

    @Override
    public void writeJson(JSONObject jsonObject) {
        if (!isValid()) {
            JsonKeys.logger().warn(JsonKeys.key(112));
            return;
        }
        try {
            if (null != query) {
                jsonObject.put(JsonKeys.key(25), query);
            }
            jsonObject.put(JsonKeys.key(75), page);
            jsonObject.put(JsonKeys.key(76), pageSize);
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

    public boolean isValid() {
        // For example query "x", page 1, pageSize 20 passes, while the same values with pageSize 0
        // fail.
        return !StringUtils.isEmpty(query) && page > 0 && pageSize > 0;
    }

}
