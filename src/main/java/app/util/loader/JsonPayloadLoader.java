/*
 * Sends a payload object's fields as a JSON object body and fills a fresh result from the reply
 * through JsonFill. writeBody serialises the payload with the transport's Gson and copies its
 * top-level keys into the body. parseData asks the factory for a new result on every load.
 */
package app.util.loader;

import app.ads.JsonKeys;
import app.net.call.HttpTransport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.function.Supplier;

/**
 * A numbered loader whose request is a plain payload object: the body is the payload's fields by
 * name, and the reply's data object fills a fresh result by field name (JsonFill).
 */
public class JsonPayloadLoader<T> extends Loader<T> {

    private final Object payload;
    private final Supplier<T> factory;

    public JsonPayloadLoader(int endpoint, Object payload, Supplier<T> factory) {
        super(endpoint, true);
        this.payload = payload;
        this.factory = factory;
    }

    @Override
    protected void writeBody(JSONObject object, JSONArray array) {
        // A null payload leaves the body as an empty object.
        if (payload == null) {
            return;
        }
        try {
            JSONObject fields = new JSONObject(HttpTransport.INSTANCE.getGson().toJson(payload));
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, fields.get(key));
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
    }

    @Override
    protected boolean isArrayBody() {
        return false;
    }

    @Override
    protected T parseData(String data) {
        T result = factory.get();
        try {
            // When the data is not valid JSON, the error is logged and the factory's unfilled
            // result is returned, so Loader still marks the load successful.
            JsonFill.into(result, new JSONObject(data));
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
        return result;
    }
}
