/*
 * Lets each request supply its body and headers by overriding only what it needs. By default
 * nothing is written and nothing is cacheable.
 */
package app.http.core;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a loader's request body (fillData) and header list (fillHeaders); a part a request does not write stays empty. */
public interface RequestParams {
    default void fillData(JSONObject dataObject) {}

    default void fillHeaders(JSONArray headerObject) {}

    default boolean isCacheable() { return false; }
}
