/*
 * Request parameters that add at most one flag to the body and no headers, and that are never
 * cached.
 */
package app.net.lists;

import app.ads.JsonKeys;

import app.http.core.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchRequest implements RequestParams {

    public boolean prefetch;
    public int threshold;

    @Override
    public void fillData(JSONObject dataObject) {

        // The flag is written only as true and only when threshold is below 7. Threshold 3 with
        // prefetch true writes it, while threshold 7 or prefetch false writes nothing. Threshold
        // itself is never sent.
        if (threshold < 7) {
            if (prefetch) {
                try {
                    dataObject.put(JsonKeys.get(216), this.prefetch);
                } catch (JSONException e) {
                    JsonKeys.logger().logError(e, "");
                }
            }

        }

    }

    @Override
    public void fillHeaders(JSONArray headerObject) {
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

}
