/*
 * Adapts app.net.http RequestParams to Loader: it always reports an object body, and reply data
 * reaches parse through parseData.
 */
package app.net.http;

import androidx.annotation.NonNull;

import app.util.loader.Loader;

import org.json.JSONArray;
import org.json.JSONObject;

/** A numbered loader whose params fill a JSON object body; the reply's data goes to parse. */
public abstract class BaseParser<T> extends Loader<T> {

    private final RequestParams params;

    protected BaseParser(int endpoint, RequestParams params, boolean enabled) {
        super(endpoint, enabled);
        this.params = params;
    }

    public abstract T parse(@NonNull String data);

    @Override
    protected void writeBody(JSONObject object, JSONArray array) {
        // The body is always filled first; the array receives headers only when hasHeaders() holds
        // and is otherwise left as passed in, even though isArrayBody() is always false.
        params.fillBody(object);
        if (params.hasHeaders()) {
            params.fillHeaders(array);
        }
    }

    @Override
    protected boolean isArrayBody() {
        return false;
    }

    @Override
    protected T parseData(String data) {
        return parse(data);
    }
}
