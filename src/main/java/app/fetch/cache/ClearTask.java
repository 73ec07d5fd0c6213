package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.async.task.AsyncTaskBase;
import app.messages.Strings;
import app.favorites.FavoritesStore;
import app.main.storage.favorites.model.FullUserInfo;
import app.ads.LoaderFactory;
import app.remote.model.DetailedItem;
import app.analytics.payload.ReportPayload;
import app.analytics.payload.SummaryResponse;

public class ClearTask extends AsyncTaskBase<ReportPayload, DetailedItem> {

    /**
     * Constructor
     */
    public ClearTask() {
        super(Strings.getString(5), Integer.toString(100), true);
    }

    @Override
    public DetailedItem execute(@NonNull Context context, ReportPayload params) {

        // no params passed to the task
        if(params == null) {
            reportError(1, 2, "");
            return null;
        }

        // make a client call
        SummaryResponse response = LoaderFactory.loadSummary(params, 10, 5L);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            Strings.getSettings().log(Strings.getString(4));
            // When the code is 0 the status is reported instead.
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // check returned data now
        DetailedItem result = response.getSummary();
        // no data returned
        if(result == null) {
            // Nothing is stored when the response carries no summary.
            reportError(3, 4, "");
            return null;
        }

        // store the returned item
        clearCache(result);

        return result;
    }

    /**
     * Saves the stored form of the item. A null item, or one that fromItem turns into null, is
     * skipped without error.
     */
    public final void clearCache(DetailedItem item) {
        // no favorite item
        if (item == null) {
            return;
        }

        // cache favorite item
        FullUserInfo favor = FullUserInfo.fromItem(item);
        if (favor != null) {
            FavoritesStore.getInstance().saveFullUserInfo(favor);
        }
    }
}
