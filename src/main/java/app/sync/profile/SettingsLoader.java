/*
 * Loads settings in the background through LoaderFactory.requestSettings; on success the response
 * is returned, on failure a message with the task name is logged, a code is reported and null
 * comes back.
 */
package app.sync.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.profile.SettingsRequest;
import app.analytics.payload.profile.SettingsResponse;
import app.async.AsyncTaskBase;
import app.messages.Strings;

import java.text.MessageFormat;

public class SettingsLoader extends AsyncTaskBase<SettingsRequest, SettingsResponse> {

    public SettingsLoader() {
        super(Strings.getString(165), Integer.toString(173), true);
    }

    @Override
    public SettingsResponse load(@NonNull Context context, SettingsRequest settings) {
        SettingsResponse res = LoaderFactory.requestSettings(settings);

        if (!res.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // Error code 0 makes the result code the one reported, so error 0 with result 7
            // reports 7, while a nonzero error code such as 3 is reported directly.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }

}
