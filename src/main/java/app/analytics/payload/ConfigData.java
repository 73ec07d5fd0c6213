/*
 * Wraps a SessionInfo2 reply; setCode stores its value as the sub-status, and fromJson copies JSON
 * fields in through JsonFill before marking the reply loaded.
 */
package app.analytics.payload;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.remote.model.SessionInfo2;
import app.util.loader.JsonFill;

import org.json.JSONObject;

/**
 * A reply that carries the account record ([data]); the fetch/cache tasks may also build one
 * from the stored record (fromCache).
 */
public class ConfigData extends BaseResponse {

    public SessionInfo2 data;
    /**
     * Defaults to false, so a reply counts as freshly fetched unless a task sets it.
     */
    private boolean fromCache;

    public SessionInfo2 getData() {
        return data;
    }

    public void setData(SessionInfo2 data) {
        this.data = data;
    }

    /** The server code, under the name the tasks set it by. */
    public void setCode(int code) {
        setSubStatus(code);
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void fromJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
        // Loaded is set only after JsonFill returns, so an exception while filling leaves the
        // reply unmarked.
        setLoaded(true);
    }
}
