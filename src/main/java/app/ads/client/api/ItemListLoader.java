/*
 * Binds SessionRequest to endpoint 168 and fills the reply from JSON by itself instead of through
 * the factory alone.
 */
package app.ads.client.api;

import app.ads.JsonKeys;
import app.api.model.ItemListResponse;
import app.api.model.SessionRequest;
import app.util.loader.JsonPayloadLoader;

import org.json.JSONException;
import org.json.JSONObject;

/** fetch.session.SessionLoader (command 168) posts its page to endpoint 168; ItemListResponse reads the reply. */
public class ItemListLoader extends JsonPayloadLoader<ItemListResponse> {

    public ItemListLoader(SessionRequest payload) {
        super(168, payload, ItemListResponse::new);
    }

    @Override
    protected ItemListResponse parseData(String data) {
        ItemListResponse response = new ItemListResponse();
        try {
            // A JSONException from either step, building the object or reading it, lands in the
            // catch below.
            response.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return response;
    }
}
