/*
 * Fetches the item list for a session as a background task. run hands the SessionRequest to
 * LoaderFactory.fetchSession and returns the response on success. On failure it logs a message
 * filled with the task name, reports the error code and returns null; when that code is 0, the
 * getErrorMessage value is reported instead.
 */
package app.fetch.session;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.ItemListResponse;
import app.api.model.SessionRequest;
import app.messages.Strings;
import app.task.AsyncTaskBase;

import java.text.MessageFormat;

public class SessionLoader extends AsyncTaskBase<SessionRequest, ItemListResponse> {

    public SessionLoader() {
        super(Strings.getString(160), Integer.toString(168), true);
    }

    @Override
    public ItemListResponse run(@NonNull Context context, SessionRequest session) {
        ItemListResponse response = LoaderFactory.fetchSession(session);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(95), getTaskName()));
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response;
    }
}
