/*
 * Runs a check call for a CheckRequest and returns the ApiResult on success. On failure it logs,
 * reports an error and returns null.
 */
package app.fetch.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.messages.Strings;
import app.request.ApiTask;
import app.ads.LoaderFactory;
import app.net.ads.base.ApiResult;

import java.text.MessageFormat;

public class CheckTask extends ApiTask<CheckRequest, ApiResult> {

    /**
     * Constructor
     */
    public CheckTask() {
        super(Strings.getString(168), Integer.toString(177), true);
    }

    @Override
    public ApiResult onEmpty(@NonNull Context context) {
        // The empty case only logs a message formatted with the task name and returns null,
        // without reporting an error.
        Strings.getSettings().log(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public ApiResult onItem(@NonNull CheckRequest params) {
        ApiResult result = LoaderFactory.loadCheck(params);
        // there could be something wrong with request/response communication
        if (!result.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // A non-zero code is reported unchanged, and a zero code is replaced by the status, so
            // code 0 with status 503 reports 503.
            reportError(2, (result.getCode() == 0) ? result.getStatus() : result.getCode(), "");
            return null;
        }
        return result;
    }
}
