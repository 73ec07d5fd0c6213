package app.net.http;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a parser's request body (fillBody) and, when hasHeaders(), its header list. */
public interface RequestParams {
    void fillBody(JSONObject body);

    void fillHeaders(JSONArray headers);

    boolean hasHeaders();
}
