/*
 * Parses the response string into a JSON object and passes it to CountResponse.fromJson. If the
 * text is not valid JSON, the error is logged and an empty CountResponse is returned, with count 0
 * and setLoaded never called.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CountLoader extends RequestLoader<CountResponse> {

    public CountLoader(RequestParams tParam) {
        super(78, tParam, true);
    }

    @Override
    public CountResponse parse(@NonNull String str) {
        CountResponse response = new CountResponse();
        try {
            response.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
