/*
 * Fetches a list as an ApiTask: onItem checks the request for a token, calls
 * LoaderFactory.requestList up to three times until one succeeds, and wraps the returned items and
 * title in an ItemList; onEmpty and a missing token report an error and return null.
 */
package app.sync.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.account.ListResponse;
import app.messages.Strings;
import app.request.ApiTask;

public class ItemListLoader extends ApiTask<ItemListRequest, ItemList> {

    public ItemListLoader() {
        super(Strings.getString(150), Integer.toString(159), true);
    }

    @Override
    public ItemList onEmpty(@NonNull Context context) {
        reportError(1, 2, "");
        return null;
    }

    @Override
    public ItemList onItem(@NonNull ItemListRequest list) {
        // Without a token no request is sent; the failure is reported as 1, 4 and null returned.
        if (!list.hasToken()) {
            reportError(1, 4, "");
            return null;
        }
        ListResponse res = null;

        // Up to three attempts, one second apart.
        for (int attempt = 0; attempt < 3; attempt++) {
            res = LoaderFactory.requestList(list);
            if (res.isSuccess()) {
                break;
            }
            try {
                // The sleep runs after every failed attempt, the third included, so three failures
                // wait about three seconds; an interruption is logged and the loop continues.
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                Strings.getSettings().logError(ex, "");
            }
        }
        // res holds the last response here, and its code is the error code, or the result code
        // when the error code is 0.
        if (!res.isSuccess()) {
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        ItemList results;

        // A null item list still yields an empty ItemList with no title, so a successful call
        // always returns an ItemList object.
        if (res.getItems() == null) {
            results = new ItemList();
        } else {
            results = new ItemList(res.getItems());
            results.setTitle(res.getTitle());
        }
        return results;
    }
}
