/*
 * Runs a receipt page fetch as a background task. run passes the ReceiptResult to
 * LoaderFactory.fetchReceipt and returns the RecordListResponse when it succeeds. A failed
 * response logs a fixed message without the task name, reports the error code through
 * reportFailure and returns null.
 */
package app.fetch.receipt;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.RecordListResponse;
import app.messages.Strings;
import app.task.AsyncTaskBase;

public class ReceiptLoader extends AsyncTaskBase<ReceiptResult, RecordListResponse> {


    public ReceiptLoader() {
        super(Strings.getString(180), Integer.toString(189), true);
    }

    @Override
    public RecordListResponse run(@NonNull Context context, ReceiptResult request) {
        RecordListResponse response = LoaderFactory.fetchReceipt(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(Strings.getString(95));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response;
    }

}
