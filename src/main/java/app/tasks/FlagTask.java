package app.tasks;

import app.ads.LoaderFactory;
import app.client.api.model.DeleteRequest;
import app.client.api.model.DeleteResult;
import app.messages.Strings;
import app.task.base.AsyncTaskBase;

import java.text.MessageFormat;

/**
 * Sends a DeleteRequest and returns the Boolean carried in the response. A null request is
 * rejected before any call, with status (1, 2) and false. A failed response records (2, code) and
 * returns null, so callers can tell the two cases apart.
 */
public class FlagTask extends AsyncTaskBase<DeleteRequest, Boolean> {

    public FlagTask() {
        super(Strings.getString(112), Integer.toString(127), true);
    }

    @Override
    public Boolean run(@androidx.annotation.NonNull android.content.Context context, DeleteRequest request) {
        if (request == null) {
            setStatus(1, 2, "");
            return false;
        }

        // send the request
        DeleteResult response = LoaderFactory.delete(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            int code = response.getErrorCode();
            // Error code 0 falls back to the status code.
            if (code == 0)
                code = response.getStatusCode();
            setStatus(2, code, "");
            return null;
        }

        return response.getData();
    }
}
