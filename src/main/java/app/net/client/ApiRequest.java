/*
 * Adapts app.net.client RequestParams to Loader: isArrayBody() picks the body container for
 * writeBody and answers the Loader's isArrayBody, and reply data reaches parse through parseData.
 */
package app.net.client;

import androidx.annotation.NonNull;

import app.util.loader.Loader;

import org.json.JSONArray;
import org.json.JSONObject;

/** A numbered loader whose params write the body (writeJson / writeJsonArray); the reply's data goes to parse. */
public abstract class ApiRequest<T> extends Loader<T> {

    private final RequestParams params;

    protected ApiRequest(int endpoint, RequestParams params, boolean enabled) {
        super(endpoint, enabled);
        this.params = params;
    }

    public abstract T parse(@NonNull String jsonString);

    @Override
    protected void writeBody(JSONObject object, JSONArray array) {
        // Writes just one of the two containers; the other is left as it was passed in.
        if (params.isArrayBody()) {
            params.writeJsonArray(array);
        } else {
            params.writeJson(object);
        }
    }

    @Override
    protected boolean isArrayBody() {
        // Reads the same flag as writeBody, so params must give the same answer each time for the
        // reported body kind and the written container to match.
        return params.isArrayBody();
    }

    @Override
    protected T parseData(String data) {
        return parse(data);
    }
}
