/*
 * Holds a label and a list of BannerConfig entries read from a JSON object.
 */
package app.api.feed;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsResponse extends BaseResponse {

    public String label;
    public List<BannerConfig> items;

    public String getLabel() {
        return label;
    }

    public List<BannerConfig> getItems() {
        return items;
    }

    public void fromJson(@NonNull JSONObject object) {

        if (object.has(JsonKeys.get(26)) && !object.isNull(JsonKeys.get(26)))
            try {
                label = object.getString(JsonKeys.get(26));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        // Because the list is created before the array key is checked, items is non-null after
        // fromJson returns, and a missing or null key leaves it empty.
        items = new ArrayList<>();

        // An element that is not an object, or a JSONException from readFromJson, ends the loop,
        // and the entries already added stay. For example, three elements with a bad second one
        // leave a single item.
        if (object.has(JsonKeys.get(406)) && !object.isNull(JsonKeys.get(406)))
            try {
                JSONArray jsonArray = object.getJSONArray(JsonKeys.get(406));

                for (int i = 0, j = jsonArray.length(); i < j; ++i) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    BannerConfig config = new BannerConfig();
                    config.readFromJson(item);
                    items.add(config);
                }
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        setLoaded(true);
    }
}
