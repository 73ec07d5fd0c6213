/*
 * Reads the JSON object of a page reply into three lists: groups from GroupInfo objects ordered by
 * sort order, links from MediaInfo2 objects ordered by width, and records from FieldValidator
 * entries kept in reply order. Scalar keys are checked one by one, each in its own try, so a bad
 * value is logged and the remaining keys still parse. Every call that reaches the end closes with
 * markParsed(true).
 */
package app.search.json;

import static app.ads.JsonKeys.key;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.FieldValidator;
import app.remote.model.GroupInfo;
import app.remote.model.MediaInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageResult extends BaseResponse {

    /**
     * Each list is null until its key appears; later calls clear and refill it only when that key
     * is present again.
     */
    public List<GroupInfo> groups;
    public List<MediaInfo2> links;
    public List<FieldValidator> records;
    public void fromJson(@NonNull JSONObject jsonObject) {
        // Absent and JSON-null keys are skipped; a wrong-typed value throws in the getter and is
        // only logged.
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
        if (jsonObject.has(key(99)) && !jsonObject.isNull(key(99))) {
            // Clearing instead of replacing keeps the same list object, so a holder of the old
            // reference sees the new contents.
            if (groups == null)
                groups = new ArrayList<>();
            else
                groups.clear();

            try {
                final JSONArray array = jsonObject.getJSONArray(key(99));
                for (int index = 0; index < array.length(); index++) {
                    // A non-object element throws and ends the loop; the groups read so far stay
                    // and are still sorted below.
                    final JSONObject item = array.getJSONObject(index);
                    final GroupInfo value = new GroupInfo();
                    value.readJson(item);
                    groups.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
            // Sorts ascending by sort order, and the sort is stable: orders 3, 1, 3 become 1, 3,
            // 3, with the two 3s left in reply order.
            Collections.sort(groups, (o1, o2) -> Integer.compare(o1.getSortOrder(), o2.getSortOrder()));
        }
        if (jsonObject.has(key(130)) && !jsonObject.isNull(key(130))) {
            if (links == null)
                links = new ArrayList<>();
            else
                links.clear();

            try {
                final JSONArray array = jsonObject.getJSONArray(key(130));
                for (int index = 0; index < array.length(); index++) {
                    final JSONObject item = array.getJSONObject(index);
                    final MediaInfo2 value = new MediaInfo2();
                    value.readJson(item);
                    links.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
            // Smallest width comes first and equal widths keep their reply order, so widths 640,
            // 320, 640 become 320, 640, 640.
            Collections.sort(links, (o1, o2) -> Integer.compare(o1.getWidth(), o2.getWidth()));
        }
        if (jsonObject.has(key(170)) && !jsonObject.isNull(key(170))) {
            if (records == null)
                records = new ArrayList<>();
            else
                records.clear();

            try {
                final JSONArray array = jsonObject.getJSONArray(key(170));
                for (int index = 0; index < array.length(); index++) {
                    final JSONObject item = array.getJSONObject(index);
                    final FieldValidator value = new FieldValidator();
                    // Each element goes through validateFields on a fresh FieldValidator, and
                    // records keep reply order with no sort.
                    value.validateFields(item);
                    records.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        // Reached even when a key above failed, since each failure is caught inside its own block.
        markParsed(true);
    }
}
