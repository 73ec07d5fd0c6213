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
import app.analytics.payload.QueryRequest;

import lib.common.text.util.TextChecks;

import org.json.JSONArray;

public class CacheLoadTask extends AsyncTaskBase<QueryRequest, DetailedItem> {

    /**
     * Constructor
     */
    public CacheLoadTask() {
        super(Strings.getString(16), Integer.toString(104), true);
    }

    /**
     * Builds a response locally from the entry stored under params.key, so execute can continue
     * without server data. It is marked status 200, code 100 and fromCache.
     */
    public final ConfigData loadFromCache(@NonNull QueryRequest params) {
        // find if cache already exists for given key
        FullUserInfo existing = findCacheEntry(params.key);

        SessionInfo2 item = new SessionInfo2();
        item.setTitle(params.key);
        // With no stored entry, only the title, rating 0 and quantity 2 are set. With one, the
        // timestamp is 86,400,000 ms (24 × 3600 × 1000) past now.
        if (existing != null) {
            item.setSubtitle(existing.getSubtitle());
            item.setRegion(existing.getRegion());
            item.setHost(existing.getHost());
            item.setPriority(existing.getPriority());
            item.setCategory(existing.getCategory());

            item.setBrand(existing.getBrand());
            item.setRating(0);
            item.setQuantity(2);
            // valid for 24 hours
            item.setTimestamp(System.currentTimeMillis() + 86400000L);
            item.setCurrency(existing.getCurrency());
            item.setDescription(existing.getDescription());
        } else {
            item.setRating(0);
            item.setQuantity(2);
        }

        ConfigData response = new ConfigData();
        response.setData(item);
        response.setStatus(200);
        // response built from cached data
        response.setCode(100);
        response.setFromCache(true);
        return response;
    }

    /**
     * Calls up to 15 times, 1 s apart, and stops once data comes back even if isSuccess is false.
     * The last response is returned either way.
     */
    @NonNull
    public final ConfigData fetchWithRetry(@NonNull QueryRequest params) {
        ConfigData response = null;
        for (int counter = 0; counter < 15; counter++) {
            // make a call
            response = LoaderFactory.loadConfig(params);
            // stop retrying once data is returned
            if (response.getData() != null) {
                break;
            }

            try { Thread.sleep(1000L); }
            catch (InterruptedException e) {
                // An interrupt is only logged and the remaining attempts still run.
                Strings.getSettings().logException(e, "");
            }
        }
        return response;
    }

    /**
     * Cache is used only for a non-200 status and when params.idsJson holds at least one non-empty
     * id. Malformed JSON is logged and counts as no.
     */
    public final boolean shouldUseCache(@NonNull QueryRequest params, @NonNull ConfigData response) {
        // response is a success - no need to cache it then
        if (response.getStatus() == 200) {
            return false;
        }
        // use cache if any of the ids is not empty
        try {
            JSONArray list = new JSONArray(params.idsJson);
            for (int i = 0; i < list.length(); i++) {
                if (!TextChecks.isEmpty(list.getString(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            Strings.getSettings().logException(e, "");
        }
        return false;
    }

    /**
     * find cache entry based on id
     * @param id to look entry for
     * @return instance of the item found
     */
    public final FullUserInfo findCacheEntry(String id) {
        return FavoritesStore.getInstance().findFullUserInfo(id);
    }

    @Override
    public DetailedItem execute(@NonNull Context context, QueryRequest params) {

        // no params passed to the task
        if(params == null) {
            reportError(1, 2, "no request param!");
            return null;
        }

        // make a client call
        ConfigData response = fetchWithRetry(params);
        // there could be something wrong with request/response communication
        if (!response.isSuccess()) {
            // use cache data on client side
            boolean useCache = shouldUseCache(params,  response);
            // Only a failed call with at least one usable id reaches the cache. The cached
            // response is not checked for success again.
            if (!useCache) {
                Strings.getSettings().log(Strings.getString(17));
                reportError(2, (response.getCode() == 0) ? response.getStatus() : response.getCode(), "");
                return null;
            }
            // loadFromCache always sets data, so the null check below cannot fire on this path.
            response = loadFromCache(params);
        }

        // check returned data now
        SessionInfo2 export = response.getData();
        // no data returned
        if(export == null) {
            Strings.getSettings().log(Strings.getString(18));
            reportError(3, 4, "");
            return null;
        }

        return buildResult(export);
    }

    @NonNull
    public final DetailedItem buildResult(@NonNull SessionInfo2 export) {
        DetailedItem result = new DetailedItem(export);
        // look up stored info by title
        FullUserInfo data = FavoritesStore.getInstance().findFullUserInfo(export.getTitle());
        if (data != null) {
            result.setBody(data.getBody());
        }
        // store the result, keeping the previous note
        FullUserInfo userData = FullUserInfo.fromItem(result);
        if(userData != null) {
            if (data != null) {
                userData.setNote(data.getNote());
            }
            FavoritesStore.getInstance().saveFullUserInfo(userData);
        }
        return result;
    }
}
