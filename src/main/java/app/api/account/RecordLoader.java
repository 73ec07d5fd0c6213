/*
 * Parses a response string into a RecordResponse via RecordResponse.fromJson. When the text is not
 * a JSON object, the error is logged and an empty RecordResponse is returned, so parse never
 * yields null.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordLoader extends RequestLoader<RecordResponse> {

    public RecordLoader(RequestParams tParam) {
        super(59, tParam, true);
    }

    @Override
    @NonNull
    public RecordResponse parse(@NonNull String str) {
        RecordResponse response = new RecordResponse();
        try {
            response.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
