/*
 * Exposes its three private fields only through getters. fromJson is the one place here that fills
 * them, by handing the object itself and the JSON to JsonFill.into.
 */
package app.api.model;

import androidx.annotation.NonNull;

import java.util.List;

import app.ads.BaseResponse;
import app.remote.model.MangaItemBean;
import app.util.loader.JsonFill;

import org.json.JSONObject;

/**
 * One page of recommended comics (the banner tab's list): the image host, the comics, and
 * whether more pages follow. Also the reply of the query loader (endpoint 17).
 */
public class QueryResponse extends BaseResponse {
    private String host;
    private List<MangaItemBean> records;
    private boolean hasMore;

    public String getHost() {
        return host;
    }

    /**
     * records has no initial value, so this returns null until something assigns it.
     */
    public List<MangaItemBean> getItems() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void fromJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
        // Set only after JsonFill.into returns; if filling throws, the loaded flag is never set.
        setLoaded(true);
    }
}
