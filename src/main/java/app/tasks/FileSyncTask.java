package app.tasks;

import app.ads.LoaderFactory;
import app.client.api.model.ItemResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

/**
 * Posts a FileRecord with action code 0 through LoaderFactory.postFileRecord. onEmpty logs and
 * returns null when ApiTask passes on a null request. onItem returns the response on success; on
 * failure it records a status and returns null.
 */
public class FileSyncTask extends ApiTask<FileRecord, ItemResponse> {

    public FileSyncTask() {
        super(Strings.getString(113), Integer.toString(128), true);
    }

    @Override
    public ItemResponse onEmpty(@androidx.annotation.NonNull android.content.Context context) {
        Strings.getSettings().error(MessageFormat.format(
                Strings.getString(79), getTaskName()));
        // no results
        return null;
    }

    /**
     * Sets action to 0 on the caller's own record; any earlier value from another file task is
     * replaced.
     */
    @Override
    public ItemResponse onItem(@androidx.annotation.NonNull FileRecord request) {
        // set the action code
        request.action = 0;

        // send the record
        ItemResponse response = LoaderFactory.postFileRecord(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            int category = response.getErrorCode();
            // Error code 0 means none was reported, so the status code is recorded instead.
            if (category == 0)
                category = response.getStatusCode();
            setStatus(2, category, "");
            return null;
        }

        return response;
    }
}
