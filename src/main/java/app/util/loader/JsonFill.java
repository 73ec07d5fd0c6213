/*
 * Fills an existing object from JSON with Gson. Each call builds a Gson whose instance creator
 * returns the target, so fromJson writes into the target rather than a new object. Fields absent
 * from the JSON keep their values.
 */
package app.util.loader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import org.json.JSONObject;

/**
 * Fills a reply model from a JSON object by its field names, the way the ApiClient's tasks read
 * their replies (Gson); readJson/readFromJson of the models that the numbered loaders' replies
 * hold, whose keys the tree does not number, go through here.
 */
public final class JsonFill {

    private JsonFill() {
    }

    public static <T> T into(final T target, JSONObject json) {
        if (target == null || json == null) {
            return target;
        }
        Class<?> type = target.getClass();
        Gson gson = new GsonBuilder().registerTypeAdapter(type, (InstanceCreator<Object>) t -> target).create();
        gson.fromJson(json.toString(), type);
        return target;
    }
}
