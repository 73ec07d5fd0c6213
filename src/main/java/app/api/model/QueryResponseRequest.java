/*
 * Wraps a RequestParams body in an ApiRequest and turns the reply text into a QueryResponse
 * through its fromJson. parse never returns null; text that is not a JSON object is logged and the
 * fresh, unfilled response is returned.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.client.ApiRequest;
import app.net.client.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryResponseRequest extends ApiRequest<QueryResponse> {

    public QueryResponseRequest(RequestParams request) {
        super(17, request, true);
    }

    @Override
    public @NonNull QueryResponse parse(@NonNull String msg) {
        QueryResponse response = new QueryResponse();
        try {
            response.fromJson(new JSONObject(msg));
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
        return response;
    }
}
