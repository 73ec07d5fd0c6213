/*
 * Loads a session in the background: load rejects a null or invalid request, fetchWithRetry calls
 * LoaderFactory.requestSession up to three times, and a successful response that asks for its
 * cache to be cleared triggers storeValue with the request's user and session ids before the
 * response is returned.
 */
package app.sync.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.ads.LoaderFactory;
import app.analytics.payload.account.SessionRequest;
import app.analytics.payload.account.SessionResponse;
import app.async.AsyncTaskBase;
import app.favorites.FavoritesStore;
import app.messages.Strings;

public class SessionLoader extends AsyncTaskBase<SessionRequest, SessionResponse> {

    public SessionLoader() {
        super(Strings.getString(153), Integer.toString(162), true);
    }

    @Override
    public SessionResponse load(@NonNull Context context, SessionRequest session) {
        // A null request is reported as 1, 2 and an invalid one as 1, 4, both before any network
        // call.
        if (session == null) {
            reportError(1, 2, "");
            return null;
        }
        if (!session.isValid()) {
            reportError(1, 4, "");
            return null;
        }
        SessionResponse res = fetchWithRetry(session);

        if (!res.isSuccess()) {
            // The reported code is the error code unless it is 0; then the result code is used.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        // Only a successful response reaches here, so storeValue runs only after a successful
        // fetch whose shouldClearCache is true.
        if (res.shouldClearCache()) {
            storeValue(session.userId, session.sessionId);
        }
        return res;
    }

    // Up to three attempts, one second apart.
    public final SessionResponse fetchWithRetry(@NonNull SessionRequest session) {
        // Returns the first successful response, or the third failed one after about three seconds
        // of sleeping; interruptions are logged and do not stop the loop.
        SessionResponse res = null;
        for (int attempt = 0; attempt < 3; attempt++) {
            res = LoaderFactory.requestSession(session);
            if (res.isSuccess()) {
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
                JsonKeys.getLogger().logError(ie, "");
            }
        }
        return res;
    }

    /**
     * Passes the two values straight to removeBackpackGoods on the FavoritesStore instance.
     */
    public final void storeValue(String client, String value) {
        FavoritesStore.getInstance().removeBackpackGoods(client, value);
    }

}
