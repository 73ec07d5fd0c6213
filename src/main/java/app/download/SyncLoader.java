/*
 * Fetches the list of PayloadValidator entries for a sync request. On success a missing list is
 * replaced by an empty one, so a null return only follows a failed call or onEmpty, which logs and
 * returns null.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.messages.Strings;
import app.remote.model.PayloadValidator;
import app.request.ApiTask;

import app.net.download.SyncResponse;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncLoader extends ApiTask<SyncRequest, List<PayloadValidator>> {

    public SyncLoader() {
        super(Strings.getString(0x79), Integer.toString(0x88), true);
    }

    @Override
    public List<PayloadValidator> onItem(@NonNull SyncRequest request) {
        SyncResponse result = LoaderFactory.fetchSync(request);
        if (!result.isSuccess()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(0x5f), getName()));
            int code;
            // When the response has no code of its own (getCode() is 0), its status code is
            // reported. For example, status 500 gives fail(2, 500, "").
            if (result.getCode() == 0) {
                code = result.getStatusCode();
            } else {
                code = result.getCode();
            }
            fail(2, code, "");
            return null;
        }
        List<PayloadValidator> entries = result.getData();
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }

    @Override
    public List<PayloadValidator> onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(0x4f), getName()));
        return null;
    }

}
