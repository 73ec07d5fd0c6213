/*
 * Sends a ProfilePayload to the profile endpoint and, on success, records the request's own fields
 * as a FavorInfo in the favorites store. The response is used only for its success flag, code and
 * status; nothing from it reaches the stored data or the returned result.
 */
package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.async.task.AsyncTaskBase;
import app.messages.Strings;
import app.favorites.FavoritesStore;
import app.main.storage.favorites.model.FavorInfo;
import app.ads.BaseResponse;
import app.ads.LoaderFactory;
import app.net.ads.payload.ProfilePayload;

public class StoreTask extends AsyncTaskBase<ProfilePayload, FavorInfo> {
    /**
     * Constructor
     */
    public StoreTask() {
        super(Strings.getString(15), Integer.toString(103), true);
    }

    @Override
    public FavorInfo execute(@NonNull Context context, ProfilePayload params) {

        // no parameters passed to the task
        if(params == null) {
            reportError(1, 2, "");
            return null;
        }

        // make a client call
        BaseResponse response = LoaderFactory.loadProfile(params);
        if (!response.isSuccess()) {
            Strings.getSettings().log(Strings.getString(14));
            reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
            return null;
        }

        // Every field of the result is copied from params, so the stored entry mirrors what was
        // sent.
        FavorInfo result = new FavorInfo();
        result.setUserId(params.userId);
        result.setSession(params.session);
        result.setApp(params.app);
        result.setOptIn(params.optIn);
        result.setTimezone(params.timezone);
        // save entry into storage
        storeEntry(params.userId, result);
        return result;
    }

    /**
     * Writes userData to the store as extra profile data keyed by the given id; execute passes
     * params.userId as that id.
     */
    public final void storeEntry(String deviceId, @NonNull FavorInfo userData) {
        FavoritesStore.getInstance().saveUserProfileExtra(deviceId, userData);
    }
}
