/*
 * Fetches a device SessionInfo2 for a ContextPayload with retries and wraps it in a DetailedItem
 * that keeps any stored body for the same title. The result is then saved to the favorites store.
 * fetchWithRetry owns the repeated calls, execute turns a final failure or a missing device into a
 * reported error, and saveToCache does the write without letting storage exceptions escape.
 */
package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.async.task.AsyncTaskBase;
import app.messages.Strings;
import app.favorites.FavoritesStore;
import app.main.storage.favorites.model.FullUserInfo;
import app.ads.LoaderFactory;
import app.remote.model.DetailedItem;
import app.remote.model.SessionInfo2;
import app.analytics.payload.ContextPayload;
import app.analytics.payload.DeviceResponse;

import java.text.MessageFormat;

public class SaveTask extends AsyncTaskBase<ContextPayload, DetailedItem> {
    /**
     * Constructor
     */
    public SaveTask() {
        super(Strings.getString(125), Integer.toString(138), true);
    }

    @NonNull
    public final DeviceResponse fetchWithRetry(@NonNull ContextPayload params) {
        DeviceResponse response = null;
        // Makes at most three calls, with a 2000 ms pause after each failed one, so a call that
        // keeps failing blocks the thread for about 6 s plus call time. The last response is
        // returned whatever its outcome.
        for (int counter = 0; counter < 3; counter++) {
            // make a call
            response = LoaderFactory.loadContext(params);
            // stop retrying on success
            if (response.isSuccess()) {
                break;
            }

            // just wait for a while
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Strings.getSettings().logException(e, "");
            }
        }
        return response;
    }

    @Override
    public DetailedItem execute(@NonNull Context context, ContextPayload params) {
        // no params passed to the task
        if(params == null) {
            reportError(1, 2, "");
            return null;
        }

        // make a client call
        DeviceResponse response = fetchWithRetry(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            // This line is reached only after every attempt has failed; the logged message is
            // formatted with the task name.
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // check returned data now
        SessionInfo2 account = response.getDevice();
        // no data returned
        if(account == null) {
            reportError(3, 4, "");
            return null;
        }

        // build the result, taking the stored body if any
        DetailedItem result = new DetailedItem(account);
        // The stored body is carried over by title before saving, so refreshing an entry keeps the
        // body already stored for it.
        FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(account.getTitle());
        if (data != null) {
            result.setBody(data.getBody());
        }
        saveToCache(result);
        return result;
    }

    public final void saveToCache(@NonNull DetailedItem data) {
        // Any exception from conversion or saving is logged and swallowed, so execute still
        // returns its built result when the write fails.
        try {
            FullUserInfo item = FullUserInfo.fromItem(data);
            if (item != null) {
                FavoritesStore.getInstance().saveFullUserInfo(item);
            }
        } catch (Exception e) {
            Strings.getSettings().logException(e, "");
        }
    }
}
