/*
 * Parses the response body as a JSON object into an ItemsResponse. If parsing the text fails, the
 * error is logged and the returned ItemsResponse has both label and items null.
 */
package app.api.feed;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsLoader extends RequestLoader<ItemsResponse> {

    public ItemsLoader(RequestParams tParam) {
        super(88, tParam, true);
    }

    @Override
    public ItemsResponse parse(@NonNull String str) {
        ItemsResponse response = new ItemsResponse();
        try {
            response.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
