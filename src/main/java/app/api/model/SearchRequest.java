/*
 * Holds a query, a region and paging values, and writes them into a JSON request body only when
 * all four pass isValid; the array-body methods add nothing.
 */
package app.api.model;

import app.ads.JsonKeys;
import app.net.client.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest implements RequestParams {

    public String query;
    public String region;
    public int page = 1;
    /**
     * With the defaults of page 1 and pageSize 20, setting query and region is enough for isValid
     * to pass.
     */
    public int pageSize = 20;

    public SearchRequest() {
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
            if (null != region) {
                jsonObject.put(JsonKeys.key(78), region);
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
        // Checks run in order and stop at the first failure; for example query "x" with region ""
        // fails on region before paging is looked at.
        if (StringUtils.isEmpty(query)) {
            return false;
        }
        if (StringUtils.isEmpty(region)) {
            return false;
        }
        if (page <= 0) {
            return false;
        }
        return pageSize > 0;
    }

}
