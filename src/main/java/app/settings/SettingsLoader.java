/*
 * Loads UserInfo settings from the service, or in onEmpty from JSON stored in private
 * SharedPreferences. onItem reports a failed fetch through fail and returns null. onEmpty passes a
 * non-cacheable SettingsRequest to loadSettings, which parses the stored JSON.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.messages.Strings;
import app.net.user.UserInfo;
import app.request.ApiTask;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsLoader extends ApiTask<SettingsRequest, UserInfo> {

    public SettingsLoader() {
        super(Strings.getString(0x7a), Integer.toString(0x89), true);
    }

    @Override
    public UserInfo onItem(@NonNull SettingsRequest request) {
        UserInfo result = LoaderFactory.fetchSettings(request);
        if (!result.isSuccess()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(0x5f), getName()));
            int code;
            // A getCode of 0 means no specific code, so the status code is reported instead.
            if (result.getCode() == 0) {
                code = result.getStatusCode();
            } else {
                code = result.getCode();
            }
            fail(2, code, "");
            result = null;
        }
        return result;
    }

    @Override
    public UserInfo onEmpty(@NonNull Context context) {
        SettingsRequest request = new SettingsRequest();
        request.enabled = false;
        return loadSettings(context, request);
    }

    // Falls back to the settings stored locally as JSON.
    public UserInfo loadSettings(@NonNull final Context context, @NonNull SettingsRequest request) {
        final SharedPreferences sp = context.getSharedPreferences(Strings.getFooter(), Context.MODE_PRIVATE);
        // Both the preferences file name and the key come from Strings. If no value is stored, the
        // method returns null without trying to parse.
        String json = sp.getString(Strings.getMessage(), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(json);
            UserInfo sessionInfo = new UserInfo();
            sessionInfo.parseJson(payload);
            return sessionInfo;
        } catch (JSONException ex) {
            Strings.getSettings().error(ex, "");
        }
        return null;
    }



}
