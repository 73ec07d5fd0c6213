/*
 * Loads a SessionInfo2 for a MergePayload, merges it with any entry stored under the same title,
 * and saves it. execute handles the call and its three failure cases (no payload, failed call, no
 * data), each logging a message and reporting an error. mergeEntry owns the store read and write.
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
import app.net.ads.payload.MergePayload;

public class MergeTask extends AsyncTaskBase<MergePayload, DetailedItem> {
    /**
     * Constructor
     */
    public MergeTask() {
        super(Strings.getString(12), Integer.toString(102), true);
    }

    @Override
    public DetailedItem execute(@NonNull Context context, MergePayload params) {
        // no params passed to the task
        if(params == null) {
            Strings.getSettings().log(Strings.getString(13));
            reportError(1, 2, "");
            return null;
        }

        // perform call now
        ConfigData response = LoaderFactory.loadMerge(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            Strings.getSettings().log(Strings.getString(10));
            // A non-zero code is reported unchanged, and a zero code is replaced by the status.
            // For example, code 0 with status 404 reports 404.
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // item loaded so far
        SessionInfo2 loaded = response.getData();
        // no data returned
        if(loaded == null) {
            Strings.getSettings().log(Strings.getString(11));
            reportError(3, 4, "");
            return null;
        }

        // merge with stored data and save
        return mergeEntry(loaded);
    }

    @NonNull
    public final DetailedItem mergeEntry(@NonNull SessionInfo2 loaded) {
        DetailedItem result = new DetailedItem(loaded);
        // copy stored body and note into the new entry before saving
        FullUserInfo item = FullUserInfo.fromItem(result);
        if(item != null) {
            FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(loaded.getTitle());
            if (data != null) {
                // The saved entry takes both body and note from the stored one, while the returned
                // item takes only the body.
                item.setBody(data.getBody());
                item.setNote(data.getNote());
                result.setBody(data.getBody());
            }
            // Saving also runs when nothing was stored under this title, so the first merge
            // creates the entry.
            FavoritesStore.getInstance().saveFullUserInfo(item);
        }
        return result;
    }
}
