package app.http.core;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a loader's request body (fillData) and header list (fillHeaders). */
public interface RequestParams {
    void fillData(JSONObject dataObject);

    void fillHeaders(JSONArray headerObject);

    boolean isCacheable();
}
