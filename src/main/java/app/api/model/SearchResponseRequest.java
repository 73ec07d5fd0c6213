/*
 * Wraps a RequestParams body in an ApiRequest and turns the reply text into a SearchResponse.
 * parse never returns null; text that is not a JSON object is logged and an unfilled response
 * comes back, with isSuccess false.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.client.ApiRequest;
import app.net.client.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponseRequest extends ApiRequest<SearchResponse> {

    public SearchResponseRequest(RequestParams request) {
        super(18, request, true);
    }

    @NonNull
    @Override
    public SearchResponse parse(@NonNull String msg) {
        SearchResponse response = new SearchResponse();
        try {
            response.fromJson(new JSONObject(msg));
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
        return response;
    }
}
