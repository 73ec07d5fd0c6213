/*
 * Fetches a product list for a ListRecord on top of ApiTask.run. onEmpty runs only for a null
 * request that ApiTask lets through; it logs and returns null. A non-null ListRecord is Cacheable,
 * so it reaches onItem, which calls the loader and records a status when the call fails.
 */
package app.tasks;

import app.ads.LoaderFactory;
import app.remote.model.ProductInfo;
import app.client.api.model.ListResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FetchListTask extends ApiTask<ListRecord, List<ProductInfo>> {

    public FetchListTask() {
        super(Strings.getString(107), Integer.toString(122), true);
    }

    @Override
    public List<ProductInfo> onEmpty(@androidx.annotation.NonNull android.content.Context context) {
        Strings.getSettings().error(MessageFormat.format(
                Strings.getString(79), getTaskName()));
        // no results
        return null;
    }

    @Override
    public List<ProductInfo> onItem(@androidx.annotation.NonNull ListRecord request) {
        // fetch the list
        ListResponse response = LoaderFactory.fetchList(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            // Error code 0 means none was given, so the status code is used instead.
            int category = response.getErrorCode();
            if (category == 0)
                category = response.getStatusCode();
            setStatus(2, category, "");
            return null;
        }

        List<ProductInfo> items = response.getData();
        // A successful response with no data yields an empty list, so a null result means the call
        // failed or there was no request.
        if (items == null)
            items = new ArrayList<>();

        return items;
    }
}
