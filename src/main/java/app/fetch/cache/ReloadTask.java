/*
 * Loads a SessionInfo2 for a TokenOnlyPayload, wraps it in a DetailedItem and saves it to the
 * favorites store. The body of any entry already stored under the same title is carried over.
 * execute turns a failed call or missing data into a reported error before buildEntry touches the
 * store.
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
import app.analytics.payload.ConfigData;
import app.analytics.payload.TokenOnlyPayload;

public class ReloadTask extends AsyncTaskBase<TokenOnlyPayload, DetailedItem> {

    /**
     * Constructor
     */
    public ReloadTask() {
        super(Strings.getString(129), Integer.toString(140), true);
    }

    @Override
    public DetailedItem execute(@NonNull Context context, TokenOnlyPayload params) {
        // make a client call
        ConfigData response = LoaderFactory.loadToken(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            // A non-zero code is reported unchanged, and a zero code is replaced by the status.
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // check returned data now
        SessionInfo2 export = response.getData();
        // no data returned
        if(export == null) {
            reportError(3, 4, "");
            return null;
        }

        // build entry
        return buildEntry(export);
    }

    @NonNull
    public final DetailedItem buildEntry(@NonNull SessionInfo2 export) {
        DetailedItem entry;
        // no cache data for given key
        FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(export.getTitle());
        if (data == null) {
            entry = new DetailedItem(export);
        } else {
            entry = new DetailedItem(export);
            entry.setBody(data.getBody());
        }
        // The entry is converted after its body is set, so the saved copy holds the same body that
        // is returned.
        FullUserInfo item = FullUserInfo.fromItem(entry);
        FavoritesStore.getInstance().saveFullUserInfo(item);
        return entry;
    }
}
