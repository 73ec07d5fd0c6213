/*
 * Builds a request body naming one user and a list of item ids. isValid() is the check to run
 * before sending, and fillObject writes userId and the ids as a JSON array.
 */
package app.client.api.model;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import org.apache.commons.lang3.StringUtils;

/** The request of RemoveBatchTask (command 133): items to remove from a user's favourites. */
public class ModifyRequest implements RequestParams {

    public String userId;
    public List<String> itemIds;

    /** A user and at least one item are needed. */
    public boolean isValid() {
        // A null or empty userId fails, and so does a null or empty list.
        return !StringUtils.isEmpty(userId) && itemIds != null && !itemIds.isEmpty();
    }

    @Override
    public void fillObject(JSONObject object) {
        try {
            object.put("userId", userId);
            object.put("itemIds", new JSONArray(itemIds));
        } catch (JSONException ignored) {
            // plain values always fit
        }
    }
}
