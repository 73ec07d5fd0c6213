/*
 * Holds a keyword and a category and writes both into one JSON object on request. usesArray
 * answers false and fillArray adds nothing.
 */
package app.search.json;

import static app.ads.JsonKeys.key;

import app.ads.JsonKeys;
import app.net.request.RequestParams;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyedRequest implements RequestParams {

    public String keyword;
    public String category;

    @Override
    public boolean usesArray() {
        return false;
    }

    @Override
    public void fillArray(JSONArray jsonArray) {

    }

    @Override
    public void fillObject(JSONObject jsonObject) {
        // If either value is null or empty, this logs and returns without writing any field, so no
        // partial request object is built.
        if (!isValid()) {
            JsonKeys.logger().log(key(112));
            return;
        }
        try {
            jsonObject.put(key(25), keyword);
            jsonObject.put(key(168), category);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }
    }

    /**
     * A null or empty string fails, but "  " passes, since StringUtils.isEmpty does not trim.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(keyword)
                && !StringUtils.isEmpty(category);
    }
}
