/*
 * Fetches a flag and returns it as a Boolean from a background task. run reports a null request
 * with 1 and 2 before any call is made. It reports a failed LoaderFactory.createFlagLoader
 * response with 2 and the response's error code. Otherwise it returns the response result.
 */
package app.flag;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.flag.model.FlagRequest;
import app.flag.model.FlagResponse;
import app.messages.Strings;
import app.task.AsyncTaskBase;

public class FlagLoader extends AsyncTaskBase<FlagRequest, Boolean> {


    public FlagLoader() {
        super(Strings.getString(136), Integer.toString(145), true);
    }

    @Override
    public Boolean run(@NonNull Context context, FlagRequest request) {
        if (request == null) {
            reportFailure(1, 2, "");
            return null;
        }
        FlagResponse response = LoaderFactory.createFlagLoader(request);
        if (!response.isSuccessful()) {
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response.getResult();
    }
}
