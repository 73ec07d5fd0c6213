/*
 * Sends a download request to the store endpoint. On success it converts the returned entry to a
 * LocalRecord, saves that in FavoritesStore under the request's key, and returns the entry. A
 * failed call or missing entry is reported through fail and returns null without saving anything.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.favorites.FavoritesStore;
import app.messages.Strings;
import app.remote.model.DownloadEntry;

import app.net.download.DownloadFetchResult;
import app.task.AsyncTaskBase;
import app.favorites.local.LocalRecord;

import java.text.MessageFormat;

public class DownloadStoreLoader extends AsyncTaskBase<DownloadRequest, DownloadEntry> {

    public DownloadStoreLoader() {
        super(Strings.getString(0x77), Integer.toString(0x86), true);
    }

    @Override
    public DownloadEntry run(@NonNull Context context, DownloadRequest request) {
        DownloadFetchResult result = LoaderFactory.storeDownload(request);
        if (!result.isSuccess()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(0x5f), getName()));
            int code;
            // A zero getCode falls back to the status code. For example, code 0 with status 404
            // reports fail(2, 404, "").
            if (result.getCode() == 0) {
                code = result.getStatusCode();
            } else {
                code = result.getCode();
            }
            fail(2, code, "");
            return null;
        }
        DownloadEntry entry = result.getData();
        if (entry == null) {
            fail(3, 4, "");
            return null;
        }

        LocalRecord record = LocalRecord.from(result.getData());
        FavoritesStore.getInstance().saveLocalRecord(request.key, record);
        return entry;
    }

}
