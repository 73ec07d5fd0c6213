/*
 * Asks the opt-in endpoint about an ExistsRequest and returns the response's enabled flag as a
 * Boolean, or null after reporting an error.
 */
package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.messages.Strings;
import app.request.ApiTask;
import app.ads.LoaderFactory;
import app.analytics.payload.OptInResponse;

public class ExistsTask extends ApiTask<ExistsRequest, Boolean> {
    /**
     * Constructor
     */
    public ExistsTask() {
        super(Strings.getString(132), Integer.toString(143), true);
    }

    @Override
    public Boolean onEmpty(@NonNull Context context) {
        // Unlike the other task hooks that only log, the empty case is itself reported as an
        // error. It returns null, so callers cannot mistake it for a false answer.
        reportError(1, 2, "");
        return null;
    }

    @Override
    public Boolean onItem(@NonNull ExistsRequest params) {
        OptInResponse result = LoaderFactory.loadOptIn(params);
        // there could be something wrong with request/response communication
        if (!result.isSuccess()) {
            reportError(2, (result.getCode() == 0) ? result.getStatus() : result.getCode(), "");
            return null;
        }
        // This line is reached only on success, and the flag is boxed here, so a non-null result
        // always means the call succeeded.
        return result.isEnabled();
    }
}
