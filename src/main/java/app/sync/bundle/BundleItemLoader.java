/*
 * Loads a bundle item in the background by passing the request to LoaderFactory.requestBundleItem,
 * returning the response on success or null after an error report.
 */
package app.sync.bundle;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.bundle.model.BundleItemResponse;
import app.async.AsyncTaskBase;

public class BundleItemLoader extends AsyncTaskBase<BundleItemRequest, BundleItemResponse> {

    public BundleItemLoader() {
        super(String.valueOf(186), String.valueOf(195), true);
    }

    @Override
    public BundleItemResponse load(@NonNull Context context, BundleItemRequest item) {
        BundleItemResponse res = LoaderFactory.requestBundleItem(item);

        if (!res.isSuccess()) {
            // A nonzero error code is reported as is; an error code of 0 falls back to the result
            // code, so error 0 with result 5 reports 5.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }
}
