/*
 * Turns a response body into a PageResult for a RequestLoader built over the given request
 * parameters, and passes the parsed JSON object to PageResult.fromJson.
 */
package app.search.json;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.net.request.RequestLoader;
import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParser extends RequestLoader<PageResult> {

    public PageParser(RequestParams request) {
        super(25, request, true);
    }

    @NonNull
    @Override
    public PageResult parse(@NonNull String input) {
        final PageResult item = new PageResult();
        try {
            item.fromJson(new JSONObject(input));
        } catch (final JSONException e) {
            // Bad JSON is only logged; the caller gets an empty PageResult on which markParsed was
            // never called.
            JsonKeys.logger().logError(e, "");
        }

        return item;
    }
}
