/*
 * Wraps a RequestParams body in an ApiRequest and turns the reply text into a ProfileResponse.
 * parse never returns null; text that is not a JSON object is logged and yields a response whose
 * settings stay null.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.client.ApiRequest;
import app.net.client.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResponseRequest extends ApiRequest<ProfileResponse> {

    public ProfileResponseRequest(RequestParams request) {
        super(19, request, true);
    }

    @NonNull
    @Override
    public ProfileResponse parse(@NonNull String msg) {
        ProfileResponse response = new ProfileResponse();
        try {
            response.fromJson(new JSONObject(msg));
        } catch (JSONException ex) {
            JsonKeys.logger().error(ex, "");
        }
        return response;
    }
}
