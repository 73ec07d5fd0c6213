/*
 * Turns a download query into a DownloadResult. run checks the query, and queryWithRetry polls the
 * service until it succeeds. The details then come from a retried config fetch that also caches
 * them, or from the cached record keyed by the response token if that fetch gives nothing. Every
 * failing stage before the details step ends in fail and a null return.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.ConfigData;
import app.analytics.payload.TokenOnlyPayload;
import app.favorites.FavoritesStore;
import app.messages.Strings;
import app.remote.model.DetailedItem;
import app.remote.model.SessionInfo2;

import app.net.download.DownloadQuery;
import app.net.download.DownloadResponse;
import app.task.AsyncTaskBase;
import app.favorites.records.FullUserInfo;

import java.text.MessageFormat;

public class DownloadLoader extends AsyncTaskBase<DownloadQuery, DownloadResult> {

    public DownloadLoader() {
        super(Strings.getString(0x8a), Integer.toString(0x93), true);
    }

    @Override
    public DownloadResult run(@NonNull Context context, DownloadQuery query) {
        if (query == null) {
            fail(1, 2, "");
            return null;
        }
        if (!query.isValid()) {
            fail(1, 4, "");
            return null;
        }

        DownloadResponse response = queryWithRetry(query);
        if (!response.isSuccess()) {
            int code;
            if (response.getCode() == 0) {
                code = response.getStatusCode();
            } else {
                code = response.getCode();
            }
            fail(2, code, "");
            return null;
        }

        DetailedItem item = fetchDownloadInfo(response.getToken());
        // A null item does not stop the result. The cached record is tried next, and if that is
        // missing too, the result is built with no item.
        if (item == null) {
            item = loadCachedDownload(response);
        }
        return buildResult(response, item);
    }

    // Up to 50 attempts: short pauses for the first ten, then five minutes between tries.
    @NonNull
    public final DownloadResponse queryWithRetry(@NonNull DownloadQuery query) {
        DownloadResponse result = null;
        // After each failure the attempt number, counted from one, is logged. Attempts 1 to 10 (i
        // below 10) wait 5 ms and later ones wait 300000 ms. An interrupt is only logged, so the
        // loop carries on.
        for (int i = 0; i < 0x32; i++) {
            result = LoaderFactory.queryDownload(query);
            if (result.isSuccess()) {
                break;
            }
            Strings.getSettings().info(MessageFormat.format(Strings.getString(0x1f6), i + 1));
            try {
                if (i < 0xa) {
                    Thread.sleep(0x5L);
                } else {
                    Thread.sleep(300000L);
                }
            } catch (InterruptedException ex) {
                Strings.getSettings().error(ex, "");
            }
        }
        // The loop runs at least once, so result holds the last response even when all attempts
        // failed, and callers must check isSuccess.
        return result;
    }

    public final DetailedItem fetchDownloadInfo(String token) {
        TokenOnlyPayload payload = new TokenOnlyPayload();
        payload.token = token;
        ConfigData result = null;
        // A response counts only if it succeeded and carries data. After three failed tries, 5
        // seconds apart, the method returns null.
        for (int i = 0; i < 3; i++) {
            result = LoaderFactory.fetchConfig(payload);
            if (result.isSuccess() && result.getData() != null) {
                break;
            }
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                Strings.getSettings().error(ex, "");
            }
        }

        if (!result.isSuccess() || result.getData() == null) {
            return null;
        }
        return cacheDownload(result.getData());
    }

    @NonNull
    public final DetailedItem cacheDownload(@NonNull SessionInfo2 info) {
        // The stored record is looked up by the session's title. If one exists, its body is copied
        // onto the fresh item, and the merged item is then saved back.
        FullUserInfo existing = FavoritesStore.getInstance()
                .findFullUserInfo(info.getTitle());
        DetailedItem item;
        if (existing == null) {
            item = new DetailedItem(info);
        } else {
            item = new DetailedItem(info);
            item.setBody(existing.getBody());
        }
        FullUserInfo record = FullUserInfo.from(item);
        FavoritesStore.getInstance().saveFullUserInfo(record);
        return item;
    }

    @NonNull
    public final DownloadResult buildResult(@NonNull DownloadResponse response, DetailedItem item) {
        DownloadResult result = new DownloadResult(response);
        result.setItem(item);
        return result;
    }

    public final DetailedItem loadCachedDownload(@NonNull DownloadResponse response) {
        FullUserInfo record = FavoritesStore.getInstance().findFullUserInfo(response.getToken());
        if (record == null) {
            return null;
        }
        // A result code of 0 sets the status to 2. Any other code moves a status of 2 back to 1
        // and leaves other statuses unchanged.
        if (response.getResultCode() == 0) {
            record.setStatus(2);
        } else {
            if (record.getStatus() == 2) {
                record.setStatus(1);
            }
        }
        FavoritesStore.getInstance().saveFullUserInfo(record);
        return record.toDetailedItem();
    }

}
