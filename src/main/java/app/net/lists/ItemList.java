/*
 * Builds a list of Entry2 from a JSON array reply, reading each element on its own and marking the
 * result parsed when done.
 */
package app.net.lists;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.Entry2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends BaseResponse {

    public List<Entry2> items;

    public void parseJson(@NonNull JSONArray parent) {
        // Reusing an instance clears the earlier entries instead of appending to them.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        for (int i = 0; i < parent.length(); i++) {
            // A failing element is logged and skipped while the loop goes on: for an array of
            // object, 5, object the list ends with two entries.
            try {
                JSONObject jsonObject = parent.getJSONObject(i);
                Entry2 entry = new Entry2();
                entry.readJson(jsonObject);
                items.add(entry);
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        setParsed(true);
    }

    public List<Entry2> getItems() {
        return items;
    }

}
