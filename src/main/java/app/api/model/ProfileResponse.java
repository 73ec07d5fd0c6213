/*
 * Wraps a profile reply as a RemoteConfig: fromJson hands the whole object to
 * RemoteConfig.readJson, replaces settings with a new instance on each call, then marks the
 * response parsed.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.remote.model.RemoteConfig;

import org.json.JSONObject;

public class ProfileResponse extends BaseResponse {

    public RemoteConfig settings;

    public ProfileResponse() {
    }

    public void fromJson(@NonNull JSONObject jsonObject) {


        RemoteConfig config = new RemoteConfig();
        config.readJson(jsonObject);
        settings = config;

        setParsed(true);
    }

    public RemoteConfig getSettings() {
        return settings;
    }

}
