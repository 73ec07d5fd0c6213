/*
 * Turns a response string into ConfigData by parsing it as a JSON object and passing it to
 * ConfigData.fromJson. Malformed JSON is logged, and a new ConfigData is still returned, so
 * callers never receive null.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.analytics.payload.ConfigData;
import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader extends RequestLoader<ConfigData> {

    public ConfigLoader(RequestParams tParam) {
        super(79, tParam, true);
    }

    @Override
    public ConfigData parse(@NonNull String str) {
        ConfigData config = new ConfigData();
        try {
            config.fromJson(new JSONObject(str));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return config;
    }
}
