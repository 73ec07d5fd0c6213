/*
 * Turns a response body into an ExtendedPageResult for a RequestLoader built over the given
 * request parameters, and hands the parsed JSON object to ExtendedPageResult.fromJson.
 */
package app.search.json;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedPageParser extends RequestLoader<ExtendedPageResult> {

    public ExtendedPageParser(RequestParams request) {
        super(26, request, true);
    }

    @NonNull
    @Override
    public ExtendedPageResult parse(@NonNull String input) {
        final ExtendedPageResult item = new ExtendedPageResult();
        try {
            item.fromJson(new JSONObject(input));
        } catch (final JSONException e) {
            // Text that is not a JSON object ends up here, so fromJson never runs, yet the caller
            // still gets a non-null, empty result.
            JsonKeys.logger().logError(e, "");
        }

        return item;
    }
}
