/*
 * Sends a ListRecordBase and decodes the JSON array reply into a List of ProductInfo, stored as
 * the data of a ListResponse.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.ListRecordBase;
import app.client.api.model.ListResponse;
import app.net.call.HttpTransport;
import app.remote.model.ProductInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import app.net.request.RequestLoader;

/** FetchListTask (command 122); the reply data is an array of records. */
public class ListRecordLoader extends RequestLoader<ListResponse> {

    public ListRecordLoader(ListRecordBase params) {
        super(122, params, true);
        // Set in the constructor, so the array flag is in place before the loader is used.
        setArrayResponse(true);
    }

    @Override
    public ListResponse parse(@NonNull String data) {
        ListResponse result = new ListResponse();
        // The anonymous TypeToken subclass keeps the full List<ProductInfo> type, which Gson needs
        // to build ProductInfo elements rather than generic maps.
        result.setData(HttpTransport.INSTANCE.getGson().fromJson(data, new TypeToken<List<ProductInfo>>() { }.getType()));
        return result;
    }
}
