/*
 * Fetches the item list, whose reply is a top-level JSON array, and parses that array into an
 * ItemList.
 */
package app.net.lists;

import androidx.annotation.NonNull;

import app.http.core.ApiRequest;
import app.http.core.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

import app.ads.JsonKeys;

public class ListLoader extends ApiRequest<ItemList> {

    public ListLoader(RequestParams requestInterface) {
        super(15, requestInterface, true);
        setArrayResponse(true);
    }

    @NonNull
    @Override
    public ItemList parseResponse(@NonNull String data_2) {
        ItemList info = new ItemList();

        // Text that is not a JSON array is logged, and the returned ItemList keeps items null
        // because parseJson never ran.
        try {
            JSONArray jsonArray = new JSONArray(data_2);
            info.parseJson(jsonArray);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }

        return info;
    }

}
