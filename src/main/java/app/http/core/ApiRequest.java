/*
 * Adapts the generic Loader to requests whose body is one JSON object filled from RequestParams.
 * Parsing of the reply is left to subclasses through parseResponse.
 */
package app.http.core;

import androidx.annotation.NonNull;

import app.util.loader.Loader;

import org.json.JSONArray;
import org.json.JSONObject;

/** A numbered loader whose params fill a JSON object body; the reply's data goes to parseResponse. */
public abstract class ApiRequest<T> extends Loader<T> {

    private final RequestParams params;

    protected ApiRequest(int endpoint, RequestParams params, boolean enabled) {
        super(endpoint, enabled);
        this.params = params;
    }

    @NonNull
    public abstract T parseResponse(@NonNull String data);

    @Override
    protected void writeBody(JSONObject object, JSONArray array) {
        // Both the body and the headers come from the same params object, so a RequestParams that
        // overrides neither method leaves both empty.
        params.fillData(object);
        params.fillHeaders(array);
    }

    @Override
    protected boolean isArrayBody() {
        return false;
    }

    @Override
    protected T parseData(String data) {
        return parseResponse(data);
    }
}
