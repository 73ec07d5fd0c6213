/*
 * Fetches alerts as an ApiTask: onItem calls LoaderFactory.requestAlert and returns the response
 * only if it succeeded, and onEmpty logs a message formatted with the task name and returns null.
 */
package app.sync.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.profile.AlertResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

public class AlertLoader extends ApiTask<AlertRequest, AlertResponse> {

    public AlertLoader() {
        super(Strings.getString(167), Integer.toString(176), true);
    }

    @Override
    public AlertResponse onEmpty(@NonNull Context context) {
        Strings.getSettings().log(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public AlertResponse onItem(@NonNull AlertRequest alert) {
        AlertResponse res = LoaderFactory.requestAlert(alert);

        if (!res.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // After the log line, the reported code is the error code, or the result code when the
            // error code is 0, so error 0 with result 2 reports 2.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }
}
