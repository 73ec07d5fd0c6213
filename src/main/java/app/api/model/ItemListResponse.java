/*
 * Reads a list reply into a title, an enabled flag and a list of ItemRecord objects. fromJson
 * handles each key on its own: a missing or null key leaves that field as it was, and a value that
 * cannot be read as the expected type is logged without stopping the keys after it.
 * setParsed(true) runs at the end even after logged errors.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.ItemRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends BaseResponse {

    /**
     * Reused across fromJson calls and returned by getItems without copying, so callers share this
     * one list.
     */
    public List<ItemRecord> items;
    public boolean enabled;
    public String title;

    public ItemListResponse() {
    }

    public void fromJson(@NonNull JSONObject jsonObject) {

        // --- Parse title
        if (jsonObject.has(JsonKeys.key(26)) &&
                !jsonObject.isNull(JsonKeys.key(26))) {
            try {
                title = jsonObject.getString(JsonKeys.key(26));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse enabled
        if (jsonObject.has(JsonKeys.key(98)) &&
                !jsonObject.isNull(JsonKeys.key(98))) {
            try {
                // On a fresh object, a missing or null key leaves enabled at its default of false.
                enabled = jsonObject.getBoolean(JsonKeys.key(98));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse page
        if (jsonObject.has(JsonKeys.key(75)) &&
                !jsonObject.isNull(JsonKeys.key(75))) {
            try {
                jsonObject.getInt(JsonKeys.key(75));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse pageSize
        if (jsonObject.has(JsonKeys.key(76)) &&
                !jsonObject.isNull(JsonKeys.key(76))) {
            try {
                jsonObject.getInt(JsonKeys.key(76));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse items
        if (jsonObject.has(JsonKeys.key(351)) &&
                !jsonObject.isNull(JsonKeys.key(351))) {

            try {
                // Clearing happens before getJSONArray, so if the key holds something other than
                // an array, for example a string, the list ends up empty instead of keeping old
                // items.
                if (null == items) {
                    items = new ArrayList<>();
                } else {
                    items.clear();
                }
                JSONArray array = jsonObject.getJSONArray(JsonKeys.key(351));
                final int nLen = array.length();
                // An element that is not an object ends the loop; items added before it stay in
                // the list.
                for (int nX = 0; nX < nLen; nX++) {
                    JSONObject innerObj = array.getJSONObject(nX);
                    ItemRecord innerRecord = new ItemRecord();
                    innerRecord.readJson(innerObj);
                    items.add(innerRecord);
                }
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }
        }
        setParsed(true);
    }

    public String getTitle() {
        return title;
    }

    public List<ItemRecord> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
