/*
 * Fetches a DownloadEntry for the given options through LoaderFactory, and reports either a failed
 * call or a missing payload through fail, returning null in both cases. onEmpty only logs and
 * returns null.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.messages.Strings;
import app.remote.model.DownloadEntry;
import app.request.ApiTask;

import app.net.download.DownloadFetchResult;

import java.text.MessageFormat;

public class DownloadFetcher extends ApiTask<DownloadOptions, DownloadEntry> {

    public DownloadFetcher() {
        super(Strings.getString(0x78), Integer.toString(0x87), true);
    }

    @Override
    public DownloadEntry onItem(@NonNull DownloadOptions options) {
        DownloadFetchResult result = LoaderFactory.fetchDownloadOptions(options);
        if (!result.isSuccess()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(0x5f), getName()));
            int code;
            // When the result has no code of its own (getCode() is 0), its status code is reported
            // instead. For example, code 0 with status 503 gives fail(2, 503, "").
            if (result.getCode() == 0) {
                code = result.getStatusCode();
            } else {
                code = result.getCode();
            }
            fail(2, code, "");
            return null;
        }
        DownloadEntry entry = result.getData();
        // A successful call with no data still counts as a failure and is reported as fail(3, 4,
        // "").
        if (entry == null) {
            fail(3, 4, "");
            return null;
        }
        return entry;
    }

    @Override
    public DownloadEntry onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(0x4f), getName()));
        return null;
    }

}
