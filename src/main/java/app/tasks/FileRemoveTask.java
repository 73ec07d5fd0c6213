package app.tasks;

import app.ads.LoaderFactory;
import app.client.api.model.ItemResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

/**
 * Posts a FileRecord with action code 3 through LoaderFactory.postFileRecord. A null request that
 * ApiTask lets through reaches onEmpty, which logs and returns null. A failed response records a
 * status and yields null; a successful one is returned unchanged.
 */
public class FileRemoveTask extends ApiTask<FileRecord, ItemResponse> {

    public FileRemoveTask() {
        super(Strings.getString(116), Integer.toString(131), true);
    }

    @Override
    public ItemResponse onEmpty(@androidx.annotation.NonNull android.content.Context context) {
        Strings.getSettings().error(MessageFormat.format(
                Strings.getString(79), getTaskName()));
        // no results
        return null;
    }

    /**
     * Mutates the caller's record before the post, so the record keeps action 3 after this call
     * returns.
     */
    @Override
    public ItemResponse onItem(@androidx.annotation.NonNull FileRecord request) {
        // set the action code
        request.action = 3;

        // send the record
        ItemResponse response = LoaderFactory.postFileRecord(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            int category = response.getErrorCode();
            // A zero error code is replaced by the status code before it is recorded.
            if (category == 0)
                category = response.getStatusCode();
            setStatus(2, category, "");
            return null;
        }

        return response;
    }
}
