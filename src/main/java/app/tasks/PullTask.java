package app.tasks;

import app.ads.LoaderFactory;
import app.client.api.model.CodeResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

/**
 * Posts a FlaggedRecord with action code 2 through LoaderFactory.postRecord. A null request that
 * ApiTask lets through reaches onEmpty, which logs and returns null. A failed response records a
 * status and returns null; otherwise the CodeResponse is returned.
 */
public class PullTask extends ApiTask<FlaggedRecord, CodeResponse> {

    public PullTask() {
        super(Strings.getString(109), Integer.toString(124), true);
    }

    @Override
    public CodeResponse onEmpty(@androidx.annotation.NonNull android.content.Context context) {
        Strings.getSettings().error(MessageFormat.format(
                Strings.getString(79), getTaskName()));
        // no results
        return null;
    }

    /**
     * Overwrites the caller's action field in place, so a record reused with another record task
     * carries that task's code.
     */
    @Override
    public CodeResponse onItem(@androidx.annotation.NonNull FlaggedRecord request) {
        // set the action code
        request.action = 2;

        // send the record
        CodeResponse response = LoaderFactory.postRecord(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            int category = response.getErrorCode();
            // Error code 0 falls back to the status code; for example, 0 with status 404 records
            // (2, 404).
            if (category == 0)
                category = response.getStatusCode();
            setStatus(2, category, "");
            return null;
        }

        return response;
    }
}
