/*
 * Adapts app.net.request RequestParams to Loader: usesArray() picks the container that writeBody
 * fills and answers isArrayBody, and reply data reaches parse through parseData.
 */
package app.net.request;

import androidx.annotation.NonNull;

import app.util.loader.Loader;

import org.json.JSONArray;
import org.json.JSONObject;

/** A numbered loader whose params write the body (fillObject / fillArray); the reply's data goes to parse. */
public abstract class RequestLoader<T> extends Loader<T> {

    private final RequestParams params;

    protected RequestLoader(int endpoint, RequestParams params, boolean enabled) {
        super(endpoint, enabled);
        this.params = params;
    }

    public abstract T parse(@NonNull String data);

    @Override
    protected void writeBody(JSONObject object, JSONArray array) {
        // Only the chosen container is written, and usesArray() must give the same answer here as
        // in isArrayBody() for the two to agree.
        if (params.usesArray()) {
            params.fillArray(array);
        } else {
            params.fillObject(object);
        }
    }

    @Override
    protected boolean isArrayBody() {
        return params.usesArray();
    }

    @Override
    protected T parseData(String data) {
        return parse(data);
    }
}
