/*
 * The defaults write nothing and choose an object body, so an implementation overrides only the
 * container it fills.
 */
package app.net.client;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a loader's request body: a JSON object, or an array when isArrayBody() holds; a part a request does not write stays empty. */
public interface RequestParams {
    default void writeJson(JSONObject jsonObject) {}

    default void writeJsonArray(JSONArray jsonArray) {}

    default boolean isArrayBody() { return false; }
}
