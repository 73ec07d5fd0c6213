/*
 * Loads a token in the background: load rejects a null or invalid request, fetchWithRetry calls
 * LoaderFactory.requestToken up to three times, and a successful response with clearCache set
 * leads to storeValue with the request's user and session ids before returning.
 */
package app.sync.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.ads.LoaderFactory;
import app.analytics.payload.account.TokenRequest;
import app.analytics.payload.account.TokenResponse;
import app.async.AsyncTaskBase;
import app.favorites.FavoritesStore;
import app.messages.Strings;

public class TokenLoader extends AsyncTaskBase<TokenRequest, TokenResponse> {

    public TokenLoader() {
        super(Strings.getString(166), Integer.toString(175), true);
    }

    @Override
    public TokenResponse load(@NonNull Context context, TokenRequest token) {
        // A null request is reported as 1, 2 and an invalid one as 1, 4; neither reaches the
        // network.
        if (token == null) {
            reportError(1, 2, "");
            return null;
        }
        if (!token.isValid()) {
            reportError(1, 4, "");
            return null;
        }
        TokenResponse res = fetchWithRetry(token);

        if (!res.isSuccess()) {
            // The reported code is the error code, or the result code when the error code is 0.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        // This check reads the public clearCache field and runs only for successful responses.
        if (res.clearCache) {
            storeValue(token.userId, token.sessionId);
        }
        return res;
    }

    // Up to three attempts, one second apart.
    public final TokenResponse fetchWithRetry(@NonNull TokenRequest token) {
        // Returns the first successful response or, after three failures and about three seconds
        // of sleeping, the last failed one; a logged interruption does not end the loop.
        TokenResponse res = null;
        for (int attempt = 0; attempt < 3; attempt++) {
            res = LoaderFactory.requestToken(token);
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
     * Hands both values unchanged to removeBackpackGoods on the FavoritesStore instance.
     */
    public final void storeValue(String client, String value) {
        FavoritesStore.getInstance().removeBackpackGoods(client, value);
    }

}
