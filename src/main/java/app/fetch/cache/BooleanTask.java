/*
 * Fetches a Boolean cache flag for a CacheRequest through LoaderFactory. A failed call is logged,
 * reported as an error and turned into a null result.
 */
package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.messages.Strings;
import app.request.ApiTask;
import app.ads.LoaderFactory;
import app.net.ads.payload.FlagResponse;

import java.text.MessageFormat;

public class BooleanTask extends ApiTask<CacheRequest, Boolean> {
    /**
     * Constructor
     */
    public BooleanTask() {
        super(Strings.getString(6), Integer.toString(101), true);
    }

    @Override
    public Boolean onEmpty(@NonNull Context context) {
        Strings.getSettings().log(MessageFormat.format(Strings.getString(7), getTaskName()));
        // The onEmpty hook yields false rather than null, so callers get false here but null when
        // the call itself fails.
        return false;
    }

    @Override
    public Boolean onItem(@NonNull CacheRequest params) {
        FlagResponse result = LoaderFactory.loadCacheFlag(params);
        // there could be something wrong with request/response communication
        if (!result.isSuccess()) {
            Strings.getSettings().log(Strings.getString(8));
            // A non-zero code is reported as is, and a zero code is replaced by the status. For
            // example, code 0 with status 500 reports 500, while code 7 reports 7.
            reportError(2, (result.getCode() == 0) ? result.getStatus() : result.getCode(), "");
            return null;
        }
        return result.getData();
    }
}
