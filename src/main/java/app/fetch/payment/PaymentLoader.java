/*
 * Fetches payment data for a PaymentResult through LoaderFactory.fetchPayment and returns the full
 * FeedResponse on success. A failed response logs a fixed message, reports the chosen error code
 * and yields null. onEmpty only logs a message naming the task and yields null.
 */
package app.fetch.payment;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.FeedResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

public class PaymentLoader extends ApiTask<PaymentResult, FeedResponse> {

    public PaymentLoader() {
        super(Strings.getString(89), Integer.toString(111), true);
    }

    @Override
    public FeedResponse onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public FeedResponse onItem(@NonNull PaymentResult request) {
        FeedResponse response = LoaderFactory.fetchPayment(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(Strings.getString(90));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response;
    }
}
