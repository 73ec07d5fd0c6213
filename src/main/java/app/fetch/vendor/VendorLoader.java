/*
 * Fetches vendor data for a VendorResult through LoaderFactory.fetchVendor and returns the
 * QueryResponse on success. A failed response logs a fixed message, reports the error code through
 * reportFailure and returns null. onEmpty logs a message naming the task and returns null.
 */
package app.fetch.vendor;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.QueryResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

public class VendorLoader extends ApiTask<VendorResult, QueryResponse> {

    public VendorLoader() {
        super(Strings.getString(38), Integer.toString(108), true);
    }

    @Override
    public QueryResponse onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public QueryResponse onItem(@NonNull VendorResult request) {
        QueryResponse response = LoaderFactory.fetchVendor(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(Strings.getString(40));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response;
    }
}
