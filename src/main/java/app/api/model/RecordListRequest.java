/*
 * Wraps a RequestParams body in an ApiRequest and turns the reply text into a RecordListResponse.
 * parse always returns a new object, though it lacks the @NonNull mark its sibling requests carry;
 * text that is not a JSON object is logged and the response comes back unfilled.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.client.ApiRequest;
import app.net.client.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListRequest extends ApiRequest<RecordListResponse> {

    public RecordListRequest(RequestParams request) {
        super(86, request, true);
    }

    @Override
    public RecordListResponse parse(@NonNull String jsonString) {
        RecordListResponse response = new RecordListResponse();
        try {
            response.fromJson(new JSONObject(jsonString));
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
        return response;
    }
}
