/*
 * Checks an AdRequest and fetches its response once, with no retry, returning the response on
 * success. A null request gives fail(1, 2, ""), and one failing isValid gives fail(1, 4, ""). A
 * failed fetch reports its code, or its status code when the code is 0, through fail(2, ...).
 */
package app.session;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.messages.Strings;
import app.net.ads.AdRequest;
import app.net.ads.AdResponse;

import app.task.AsyncTaskBase;

public class SessionLoader extends AsyncTaskBase<AdRequest, AdResponse> {

    public SessionLoader() {
        super(Strings.getString(0x9d), Integer.toString(0xa6), true);
    }

    @Override
    public AdResponse run(@NonNull Context context, AdRequest request) {
        if (request == null) {
            fail(1, 2, "");
            return null;
        }

        if (!request.isValid()) {
            fail(1, 4, "");
            return null;
        }

        AdResponse result = LoaderFactory.fetchAd(request);
        if (!result.isSuccess()) {
            int code;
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


}
