/*
 * Loads a list of Item for an OfflineRequest. A failed call is logged and reported as an error and
 * yields null, while a successful call always yields a list.
 */
package app.fetch.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.messages.Strings;
import app.request.ApiTask;
import app.ads.LoaderFactory;
import app.net.ads.base.ListResult;
import app.remote.model.Item;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ListTask extends ApiTask<OfflineRequest, List<Item>> {

    /**
     * Constructor
     */
    public ListTask() {
        super(Strings.getString(106), Integer.toString(121), true);
    }

    @Override
    public List<Item> onEmpty(@NonNull Context context) {
        // Logs a message formatted with the task name and returns null without reporting an error.
        Strings.getSettings().log(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public List<Item> onItem(@NonNull OfflineRequest params) {
        ListResult result = LoaderFactory.loadOffline(params);
        // there could be something wrong with request/response communication
        if (!result.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            reportError(2, (result.getCode() == 0) ? result.getStatus() : result.getCode(), "");
            return null;
        }
        // A success with no items becomes a new empty list, so a null from onItem means only that
        // the call failed.
        return result.getItems() == null ? new ArrayList<>() : result.getItems();
    }
}
