/*
 * Holds the keyword, category and paging values of a request and writes them as fields of one JSON
 * object when asked. usesArray answers false and fillArray adds nothing, and fillObject writes
 * only when isValid passes.
 */
package app.search.json;

import static app.ads.JsonKeys.key;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedPageRequest implements RequestParams {

    public String keyword;
    public String category;
    /**
     * Paging starts at 1, and isValid rejects a page or page size of zero or below.
     */
    public int page = 1;
    public int pageSize = 20;

    @Override
    public boolean usesArray() {
        return false;
    }

    @Override
    public void fillArray(JSONArray jsonArray) {

    }

    @Override
    public void fillObject(JSONObject jsonObject) {
        // An invalid request leaves jsonObject untouched and only writes a log line.
        if (!isValid()) {
            JsonKeys.logger().log(key(112));
            return;
        }
        try {
            jsonObject.put(key(25), keyword);
            jsonObject.put(key(78), category);
            jsonObject.put(key(75), page);
            jsonObject.put(key(76), pageSize);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }
    }

    /**
     * StringUtils.isEmpty is true only for null or "", so a keyword of a single space still
     * passes.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(keyword)
                && !StringUtils.isEmpty(category)
                && page > 0
                && pageSize > 0;
    }
}
