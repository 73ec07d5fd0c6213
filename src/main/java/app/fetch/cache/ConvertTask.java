/*
 * Makes one status call for a ConvertRequest. On success it hands back the whole StatusResponse;
 * otherwise it reports an error and returns null.
 */
package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.async.task.AsyncTaskBase;
import app.messages.Strings;
import app.ads.LoaderFactory;
import app.analytics.payload.StatusResponse;

public class ConvertTask extends AsyncTaskBase<ConvertRequest, StatusResponse> {

    /**
     * Constructor
     */
    public ConvertTask() {
        super(Strings.getString(197), Integer.toString(202), true);
    }

    @Override
    public StatusResponse execute(@NonNull Context context, ConvertRequest params) {

        // make a client call
        StatusResponse result = LoaderFactory.loadStatus(params);
        // there could be something wrong with request/response communication
        if (!result.isSuccess()) {
            // A non-zero code is reported unchanged, and a zero code is replaced by the response
            // status.
            reportError(2, (result.getCode() == 0) ? result.getStatus() : result.getCode(), "");
            return null;
        }
        return result;
    }
}
