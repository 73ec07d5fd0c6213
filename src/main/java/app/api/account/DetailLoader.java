/*
 * Parses a response string into a DetailResponse through DetailResponse.fromJson. Invalid JSON
 * text is logged and an empty DetailResponse is returned, which keeps the @NonNull promise on
 * parse.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailLoader extends RequestLoader<DetailResponse> {

    public DetailLoader(RequestParams tParam) {
        super(58, tParam, true);
    }

    @Override
    @NonNull
    public DetailResponse parse(@NonNull String str) {
        DetailResponse response = new DetailResponse();
        try {
            response.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
