/*
 * Fills a response from the JSON object of an extended page reply. Scalar keys are read one at a
 * time, each in its own try, and the array under key(170) becomes FieldValidator entries in items.
 * A value of the wrong type is logged and the remaining keys still run, and every call that
 * reaches the end closes with markParsed(true).
 */
package app.search.json;

import static app.ads.JsonKeys.key;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.FieldValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedPageResult extends BaseResponse {

    /**
     * Stays null until a reply carries the array key; a later call without that key keeps the
     * earlier entries.
     */
    public List<FieldValidator> items;
    public void fromJson(@NonNull JSONObject jsonObject) {
        // Absent and JSON-null keys are skipped; a present value of the wrong type makes the
        // getter throw, which is logged without stopping the parse.
        if (jsonObject.has(key(98)) && !jsonObject.isNull(key(98))) {
            try {
                jsonObject.getBoolean(key(98));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(75)) && !jsonObject.isNull(key(75))) {
            try {
                jsonObject.getInt(key(75));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(76)) && !jsonObject.isNull(key(76))) {
            try {
                jsonObject.getInt(key(76));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(26)) && !jsonObject.isNull(key(26))) {
            try {
                jsonObject.getString(key(26));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(170)) && !jsonObject.isNull(key(170))) {
            // Because the list is reused and cleared, a second fromJson call replaces the entries
            // rather than appending to them.
            if (items == null)
                items = new ArrayList<>();
            else
                items.clear();

            try {
                final JSONArray array = jsonObject.getJSONArray(key(170));
                for (int index = 0; index < array.length(); index++) {
                    // An element that is not an object throws here and ends the loop: entries
                    // already added stay, and the rest are skipped.
                    final JSONObject item = array.getJSONObject(index);
                    final FieldValidator value = new FieldValidator();
                    value.validateFields(item);
                    items.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        // Reached even when a key above failed, since each failure is caught inside its own block.
        markParsed(true);
    }
}
