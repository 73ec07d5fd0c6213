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
import app.net.ads.payload.ResolvePayload;
import app.analytics.payload.SettingsResponse;

public class ResolveTask extends AsyncTaskBase<ResolvePayload, DetailedItem> {

    /**
     * Constructor
     */
    public ResolveTask() {
        super(Strings.getString(131), Integer.toString(142), true);
    }

    @Override
    public DetailedItem execute(@NonNull Context context, ResolvePayload params) {

        // no params passed to the task
        if(params == null) {
            reportError(1, 2, "");
            return null;
        }

        // make a client call
        SettingsResponse response = LoaderFactory.loadSettings(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            // When the code is 0 the status is reported instead.
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // check returned data now
        SessionInfo2 loaded = response.getData();
        // no data returned
        if(loaded == null) {
            reportError(3, 4, "");
            return null;
        }

        // build and store the result
        return buildEntry(loaded);
    }

    /**
     * Both branches build the same item; a stored entry only adds its body. The stored entry is
     * then saved over, and no stored note is copied.
     */
    public final DetailedItem buildEntry(@NonNull SessionInfo2 loaded) {
        // build item to return
        DetailedItem entry;
        // no cache data for given key
        FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(loaded.getTitle());
        if (data == null) {
            entry = new DetailedItem(loaded);
        } else {
            entry = new DetailedItem(loaded);
            entry.setBody(data.getBody());
        }
        FullUserInfo item = FullUserInfo.fromItem(entry);
        FavoritesStore.getInstance().saveFullUserInfo(item);
        return entry;
    }
}
