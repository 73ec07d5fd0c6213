/*
 * Parses the response text with JSONArray and passes the result to EntriesResponse.fromJson.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

public class EntriesLoader extends RequestLoader<EntriesResponse> {

    public EntriesLoader(RequestParams tParam) {
        super(60, tParam, true);
        // the response body is a JSON array
        setArrayResponse(true);
    }

    @Override
    @NonNull
    public EntriesResponse parse(@NonNull String str) {
        // If the text is not a valid JSON array, the error is logged and the returned
        // EntriesResponse has a null entries list and was never marked loaded.
        EntriesResponse response = new EntriesResponse();
        try {
            response.fromJson(new JSONArray(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
