/*
 * Holds a query with paging values and writes all three into a JSON request body when the query is
 * non-empty; the array-body methods add nothing.
 */
package app.api.model;

import app.ads.JsonKeys;
import app.net.client.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryRequest implements RequestParams {

    public String query;
    /**
     * With defaults of 1 and 20, setting query alone is enough for a complete body.
     */
    public int page = 1;
    public int pageSize = 20;

    public QueryRequest() {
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
        // NOP
    }


    @Override
    public boolean isArrayBody() {
        return false;
    }

    public boolean isValid() {
        // Only the query is checked, so page and pageSize are written as set, even when 0 or
        // negative.
        return !StringUtils.isEmpty(query);
    }

}
