package app.net.request;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a loader's request body: a JSON object (fillObject), or an array (fillArray) when usesArray(). */
public interface RequestParams {
    void fillObject(JSONObject object);

    void fillArray(JSONArray array);

    boolean usesArray();
}
