/*
 * Loads a list of Entry2 items for a session request, turning a null list from a successful call
 * into an empty list. Failures log a fixed message, report through fail and return null, while
 * onEmpty only logs and returns null.
 */
package app.items;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.messages.Strings;
import app.net.lists.ItemList;
import app.remote.model.Entry2;
import app.request.ApiTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemsLoader extends ApiTask<ItemsRequest, List<Entry2>> {

    public ItemsLoader() {
        super(Strings.getString(0x15), Integer.toString(0x6a), true);
    }

    @Override
    public List<Entry2> onItem(@NonNull ItemsRequest request) {
        ItemList result = LoaderFactory.fetchItemList(request);
        if (!result.isSuccess()) {
            Strings.getSettings().info(Strings.getString(0x16));
            int code;
            // A getCode() of 0 means no specific code, so the status code is passed to fail
            // instead.
            if (result.getCode() == 0) {
                code = result.getStatusCode();
            } else {
                code = result.getCode();
            }
            fail(2, code, "");
            return null;
        }

        List<Entry2> items = result.getItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public List<Entry2> onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(0x4f), getName()));
        return null;
    }

}
