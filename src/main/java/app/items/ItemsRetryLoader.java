/*
 * Runs a prefetch request, retrying failed calls through fetchWithRetry, and returns the Flags
 * response itself when it succeeds. A null request is rejected at once with fail(1, 2, ""). A
 * response still failing after the retries is logged and reported through fail, giving null.
 */
package app.items;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.ads.LoaderFactory;
import app.messages.Strings;
import app.net.lists.Flags;
import app.net.lists.PrefetchRequest;

import app.task.AsyncTaskBase;

public class ItemsRetryLoader extends AsyncTaskBase<PrefetchRequest, Flags> {

    public ItemsRetryLoader() {
        super(Strings.getString(0x1a), Integer.toString(0x6b), true);
    }

    @Override
    public Flags run(@NonNull Context context, PrefetchRequest request) {
        if (request == null) {
            fail(1, 2, "");
            return null;
        }

        Flags result = fetchWithRetry(request);
        if (!result.isSuccess()) {
            Strings.getSettings().info(Strings.getString(0x1b));
            int code;
            // With getCode() at 0, the status code is reported instead. For example, status 502
            // gives fail(2, 502, "").
            if (result.getCode() == 0) {
                code = result.getStatusCode();
            } else {
                code = result.getCode();
            }
            fail(2, code, "");
            return null;
        }
        return result;
    }

    // Up to three attempts, two seconds apart.
    @NonNull
    public final Flags fetchWithRetry(@NonNull PrefetchRequest request) {
        Flags result = null;
        for (int i = 0; i < 3; i++) {
            result = LoaderFactory.fetchPrefetch(request);
            if (result.isSuccess()) {
                break;
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                JsonKeys.getLogger().error(ex, "");
            }
        }
        return result;
    }

}
