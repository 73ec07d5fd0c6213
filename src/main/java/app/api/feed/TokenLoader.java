/*
 * Parses the response text into a SessionInfo via SessionInfo.fromJson. Invalid JSON is logged and
 * an unfilled SessionInfo is returned: since fromJson was not reached, its fields keep their
 * defaults and setLoaded is not called.
 */
package app.api.feed;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenLoader extends RequestLoader<SessionInfo> {

    public TokenLoader(RequestParams tParam) {
        super(90, tParam, true);
    }

    @Override
    public SessionInfo parse(@NonNull String str) {
        SessionInfo info = new SessionInfo();
        try {
            info.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return info;
    }
}
