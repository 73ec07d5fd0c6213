/*
 * Produces ProfileData by parsing the body as a JSON object and passing it to
 * ProfileData.fromJson. Any JSONException is logged and the new ProfileData is returned
 * regardless, so callers get an instance rather than null.
 */
package app.api.feed;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.remote.model.ProfileData;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsLoader extends RequestLoader<ProfileData> {

    public SettingsLoader(RequestParams tParam) {
        super(89, tParam, true);
    }

    @Override
    public ProfileData parse(@NonNull String str) {
        ProfileData profile = new ProfileData();
        try {
            profile.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return profile;
    }
}
