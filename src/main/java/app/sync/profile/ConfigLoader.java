/*
 * Loads configuration in the background through LoaderFactory.requestConfig, returning the
 * response on success; a failure is logged with the task name, reported, and turned into null.
 */
package app.sync.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.profile.ConfigRequest;
import app.analytics.payload.profile.ConfigResponse;
import app.async.AsyncTaskBase;
import app.messages.Strings;

import java.text.MessageFormat;

public class ConfigLoader extends AsyncTaskBase<ConfigRequest, ConfigResponse> {

    public ConfigLoader() {
        super(Strings.getString(163), Integer.toString(171), true);
    }

    @Override
    public ConfigResponse load(@NonNull Context context, ConfigRequest cfg) {
        ConfigResponse res = LoaderFactory.requestConfig(cfg);

        if (!res.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // Error code 0 means the result code is reported instead, so error 0 with result 4
            // reports 4, while error 9 reports 9.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }
}
