/*
 * The defaults write nothing and pick an object body, so an implementation overrides just the
 * methods for the body it writes.
 */
package app.net.request;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a loader's request body: a JSON object (fillObject), or an array (fillArray) when usesArray(); a part a request does not write stays empty. */
public interface RequestParams {
    default void fillObject(JSONObject object) {}

    default void fillArray(JSONArray array) {}

    default boolean usesArray() { return false; }
}
