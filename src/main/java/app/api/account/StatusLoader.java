/*
 * Turns a response string into a StatusResponse by parsing it as a JSON object and calling
 * fromJson. Text that is not a JSON object is logged and yields a StatusResponse whose three
 * strings are all null, though the StatusResponse itself is not null.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusLoader extends RequestLoader<StatusResponse> {

    public StatusLoader(RequestParams tParam) {
        super(61, tParam, true);
    }

    @Override
    @NonNull
    public StatusResponse parse(@NonNull String str) {
        StatusResponse response = new StatusResponse();
        try {
            response.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
