/*
 * Loads a bundle in the background through LoaderFactory.requestBundle, returning the response on
 * success or null after reporting the failure.
 */
package app.sync.bundle;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.bundle.model.BundleResponse;
import app.async.AsyncTaskBase;

public class BundleLoader extends AsyncTaskBase<BundleRequest, BundleResponse> {

    public BundleLoader() {
        super(String.valueOf(187), String.valueOf(196), true);
    }

    @Override
    public BundleResponse load(@NonNull Context context, BundleRequest bundle) {
        BundleResponse res = LoaderFactory.requestBundle(bundle);

        if (!res.isSuccess()) {
            // The reported code is the error code unless it is 0; then the result code is used, so
            // error 0 with result 8 reports 8.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }

}
