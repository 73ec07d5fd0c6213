/*
 * Turns a response body into a KeyedResult for a RequestLoader built over the given request
 * parameters, and hands the parsed JSON object to KeyedResult.fromJson.
 */
package app.search.json;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyedParser extends RequestLoader<KeyedResult> {

    public KeyedParser(RequestParams request) {
        super(27, request, true);
    }

    @NonNull
    @Override
    public KeyedResult parse(@NonNull String input) {
        final KeyedResult item = new KeyedResult();
        try {
            item.fromJson(new JSONObject(input));
        } catch (final JSONException e) {
            // Malformed or non-object text is logged here, and an empty KeyedResult is still
            // returned, never null.
            JsonKeys.logger().logError(e, "");
        }

        return item;
    }
}
