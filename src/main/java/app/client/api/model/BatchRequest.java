/*
 * Carries a user id, an item id and an int action as a request body; fillObject copies the three
 * public fields onto the given JSON object under keys named like the fields.
 */
package app.client.api.model;

import app.net.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/** The request of DispatchTask (command 139): one item of a user's list, by kind ([action]). */
public class BatchRequest implements RequestParams {

    public String userId;
    public String itemId;
    public int action;

    @Override
    public void fillObject(JSONObject object) {
        try {
            object.put("userId", userId);
            object.put("itemId", itemId);
            object.put("action", action);
        } catch (JSONException ignored) {
            // plain values always fit
        }
    }
}
