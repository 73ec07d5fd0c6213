/*
 * Fetches an alert item as an ApiTask: onItem sends the request through
 * LoaderFactory.requestAlertItem and returns the successful response, while onEmpty only logs a
 * message built from the task name and returns null.
 */
package app.sync.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.profile.AlertItemResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

public class AlertItemLoader extends ApiTask<AlertItemRequest, AlertItemResponse> {

    public AlertItemLoader() {
        super(Strings.getString(161), Integer.toString(169), true);
    }

    @Override
    public AlertItemResponse onEmpty(@NonNull Context context) {
        Strings.getSettings().log(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public AlertItemResponse onItem(@NonNull AlertItemRequest alert) {
        AlertItemResponse res = LoaderFactory.requestAlertItem(alert);

        if (!res.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // A failure is logged first, then reported with the error code, or the result code
            // when the error code is 0; error 0 with result 3 reports 3.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }
}
