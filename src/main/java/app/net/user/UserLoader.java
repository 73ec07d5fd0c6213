/*
 * Parses the user reply text as one JSON object into a new UserInfo; text that is not a JSON
 * object is logged, and a UserInfo that parseJson never marked parsed comes back rather than null.
 */
package app.net.user;

import androidx.annotation.NonNull;

import app.http.core.ApiRequest;
import app.http.core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;

public class UserLoader extends ApiRequest<UserInfo> {

    public UserLoader(RequestParams requestInterface) {
        super(32, requestInterface, true);
    }

    @NonNull
    @Override
    public UserInfo parseResponse(@NonNull String data) {
        UserInfo responseInfo = new UserInfo();

        try {
            JSONObject jsonObject = new JSONObject(data);
            responseInfo.parseJson(jsonObject);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }

        return responseInfo;
    }

}
