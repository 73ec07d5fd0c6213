/*
 * Wraps a RequestParams body in an ApiRequest and turns the reply text into a FeedResponse. parse
 * never returns null: text that is not a JSON object is logged, fromJson never runs, and
 * setParsed(true) is not reached.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.client.ApiRequest;
import app.net.client.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedResponseRequest extends ApiRequest<FeedResponse> {

    public FeedResponseRequest(RequestParams request) {
        super(20, request, true);
    }

    @NonNull
    @Override
    public FeedResponse parse(@NonNull String msg) {
        FeedResponse response = new FeedResponse();
        try {
            response.fromJson(new JSONObject(msg));
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
        return response;
    }
}
