/*
 * Loads a SessionInfo2 for a FetchPayload from the geo endpoint, wraps it in a DetailedItem,
 * copies in any stored body and saves the result to the favorites store. fetchResult makes the
 * call and does all the error reporting for it. execute guards the null payload and forwards the
 * result, and buildResult does the store read and write, in that order.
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
import app.net.ads.payload.FetchPayload;
import app.net.ads.payload.GeoInfo;

public class FetchTask extends AsyncTaskBase<FetchPayload, DetailedItem> {

    /**
     * Constructor
     */
    public FetchTask() {
        super(Strings.getString(130), Integer.toString(141), true);
    }

    /**
     * Returns null both for a failed call and for a success with no data, and each case reports
     * its own error before returning.
     */
    public final SessionInfo2 fetchResult(@NonNull FetchPayload params) {
        GeoInfo response = LoaderFactory.loadGeo(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // check returned data now
        if(response.getData() == null) {
            reportError(3, 4, "");
            return null;
        }

        return response.getData();
    }

    @Override
    public DetailedItem execute(@NonNull Context context, FetchPayload params) {

        // no params passed to the task
        if(params == null) {
            reportError(1, 2, "");
            return null;
        }

        // make a client call
        SessionInfo2 result = fetchResult(params);
        // error already reported
        if(result == null) {
            // fetchResult has already reported the failure, so returning without another
            // reportError keeps one report per failure.
            return null;
        }

        // build result
        return buildResult(result);
    }

    public final DetailedItem buildResult(@NonNull SessionInfo2 export) {
        DetailedItem result = new DetailedItem(export);
        // The lookup is keyed by the fetched title, so a stored body is copied in only when an
        // entry with that same title was saved earlier.
        FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(export.getTitle());
        if (data != null) {
            result.setBody(data.getBody());
        }
        // store the result
        FullUserInfo userData = FullUserInfo.fromItem(result);
        // The saved entry is converted after the body is copied, so the store keeps the same body
        // that is returned.
        FavoritesStore.getInstance().saveFullUserInfo(userData);
        return result;
    }
}
