/*
 * All defaults do nothing, so a request without headers need not override fillHeaders or
 * hasHeaders.
 */
package app.net.http;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a parser's request body (fillBody) and, when hasHeaders(), its header list; a part a request does not write stays empty. */
public interface RequestParams {
    default void fillBody(JSONObject body) {}

    default void fillHeaders(JSONArray headers) {}

    default boolean hasHeaders() { return false; }
}
