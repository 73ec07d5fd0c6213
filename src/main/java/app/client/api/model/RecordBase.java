/*
 * Sends one int field, action, as the whole JSON request body; subclasses that add nothing send
 * the same body, and an unset field still sends action 0.
 */
package app.client.api.model;

import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request of the history tasks (commands 123-126): which kind of record list to work on
 * ([action]: 0 comic, 1 gallery, 2 video, 3 novel).
 */
public class RecordBase implements RequestParams {

    public int action;

    @Override
    public void fillObject(JSONObject object) {
        try {
            object.put("action", action);
        } catch (JSONException ignored) {
            // an int always fits
        }
    }
}
