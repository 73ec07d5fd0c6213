package app.fetch.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.async.task.AsyncTaskBase;
import app.messages.Strings;
import app.favorites.FavoritesStore;
import app.main.storage.favorites.model.FullUserInfo;
import app.ads.LoaderFactory;
import app.remote.model.DetailedItem;
import app.remote.model.SessionInfo2;
import app.analytics.payload.ConfigData;
import app.analytics.payload.QueryRequest;

public class LoadTask extends AsyncTaskBase<QueryRequest, DetailedItem> {
    /**
     * Constructor
     */
    public LoadTask() {
        super(Strings.getString(137), Integer.toString(146), true);
    }


    /**
     * Calls loadConfig up to 10 times, sleeping 1 s after each miss. Returns the last response,
     * which may still be a failure.
     */
    public final ConfigData retryLoad(@NonNull QueryRequest params) {
        ConfigData response = null;
        for (int counter = 0; counter < 10; counter++) {
            // make a call
            response = LoaderFactory.loadConfig(params);
            // stop retrying on success or on status 200
            if (response.isSuccess() || response.getStatus() == 200)
                break;
            // just wait for a while
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only logged and the remaining attempts still run.
                Strings.getSettings().logException(e, "");
            }
        }
        return response;
    }

    @Override
    public DetailedItem execute(@NonNull Context context, QueryRequest params) {

        // no params passed to the task
        if(params == null) {
            reportError(1, 2, "");
            return null;
        }

        // query data in params
        if(!params.isValid()) {
            // Invalid queries are rejected before any network call is made.
            reportError(1, 4, "");
            return null;
        }

        // make a client call
        ConfigData response = retryLoad(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            // When the code is 0 the status is reported instead.
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // check returned data now
        SessionInfo2 export = response.getData();
        // no data returned
        if(export == null) {
            Strings.getSettings().log(Strings.getString(18));
            reportError(3, 4, "");
            return null;
        }

        return buildResult(export);
    }

    /**
     * Reads the stored entry before saving over it, so its body reaches the result and its note
     * survives the save.
     */
    public final DetailedItem buildResult(@NonNull SessionInfo2 item) {
        DetailedItem result = new DetailedItem(item);
        // look up stored info by title
        FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(item.getTitle());
        if (data != null) {
            result.setBody(data.getBody());
        }
        // store the result, keeping the previous note
        FullUserInfo userItem = FullUserInfo.fromItem(result);
        // When fromItem yields null nothing is stored, but the item is still returned.
        if(userItem != null) {
            if (data != null) {
                userItem.setNote(data.getNote());
            }
            FavoritesStore.getInstance().saveFullUserInfo(userItem);
        }
        return result;
    }
}
