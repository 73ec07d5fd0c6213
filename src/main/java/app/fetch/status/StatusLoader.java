/*
 * Runs a status search for a StatusResult through LoaderFactory.searchStatus and returns the
 * SearchResponse when it succeeds. A failed search logs a fixed message, reports the error code
 * through reportFailure and returns null. onEmpty logs a message naming the task before returning
 * null.
 */
package app.fetch.status;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.SearchResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

public class StatusLoader extends ApiTask<StatusResult, SearchResponse> {

    public StatusLoader() {
        super(Strings.getString(54), Integer.toString(109), true);
    }

    @Override
    public SearchResponse onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public SearchResponse onItem(@NonNull StatusResult request) {
        SearchResponse response = LoaderFactory.searchStatus(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(Strings.getString(56));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response;
    }
}
