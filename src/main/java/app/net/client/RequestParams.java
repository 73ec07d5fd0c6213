package app.net.client;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a loader's request body: a JSON object, or an array when isArrayBody() holds. */
public interface RequestParams {
    void writeJson(JSONObject jsonObject);

    void writeJsonArray(JSONArray jsonArray);

    boolean isArrayBody();
}
