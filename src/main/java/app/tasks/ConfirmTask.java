/*
 * Sends a confirmation request and turns the response into a Boolean. A successful call returns
 * true, and a failed call records a status through setStatus and returns null.
 */
package app.tasks;

import app.ads.BaseResponse;
import app.ads.LoaderFactory;
import app.client.api.model.ConfirmRequest;
import app.messages.Strings;
import app.task.base.AsyncTaskBase;

import java.text.MessageFormat;

public class ConfirmTask extends AsyncTaskBase<ConfirmRequest, Boolean> {

    public ConfirmTask() {
        super(Strings.getString(117), Integer.toString(132), true);
    }

    @Override
    public Boolean run(@androidx.annotation.NonNull android.content.Context context, ConfirmRequest request) {
        // make request
        BaseResponse response = LoaderFactory.sendConfirm(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            // An error code of 0 falls back to the response's status code. For example, error code
            // 0 with status code 404 records setStatus(2, 404, "").
            int category = response.getErrorCode();
            if (category == 0)
                category = response.getStatusCode();
            setStatus(2, category, "");
            // Null, not false, marks a failed call.
            return null;
        }

        // post-processing hook
        confirm(request);

        return true;
    }

    /**
     * Called after a successful request; does nothing.
     *
     * @param request The confirmation request parameter.
     */
    public final void confirm(@androidx.annotation.NonNull ConfirmRequest request) {
    }
}
