/*
 * Reads a search reply into a success flag, a message and a list of MangaItemBean records.
 * fromJson takes each key on its own, so a missing, null or unreadable value affects only its own
 * field, and setParsed(true) runs at the end even after logged errors. success shares its key with
 * ItemListResponse's enabled flag, and message shares its key with the title the other responses
 * read.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.MangaItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponse extends BaseResponse {

    public List<MangaItemBean> records;
    /** The image host that the records' cover paths join to. */
    public String host;
    public String message;
    public boolean success;

    public SearchResponse() {
    }

    public void fromJson(@NonNull JSONObject jsonObject) {

        // --- Parse success
        if (jsonObject.has(JsonKeys.key(98)) &&
                !jsonObject.isNull(JsonKeys.key(98))) {
            try {
                // Stays false on a fresh object when the key is missing or null, so isSuccess
                // alone cannot tell a failed search from a reply without the flag.
                success = jsonObject.getBoolean(JsonKeys.key(98));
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

        // --- Parse message
        if (jsonObject.has(JsonKeys.key(26)) &&
                !jsonObject.isNull(JsonKeys.key(26))) {
            try {
                message = jsonObject.getString(JsonKeys.key(26));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse items/records
        if (jsonObject.has(JsonKeys.key(131)) &&
                !jsonObject.isNull(JsonKeys.key(131))) {
            // The list is created or cleared before getJSONArray, so a non-array value under the
            // key leaves it empty; when the key is absent, records keeps whatever an earlier call
            // put there.
            if (null == records) {
                records = new ArrayList<>();
            } else {
                records.clear();
            }
            try {
                JSONArray array = jsonObject.getJSONArray(JsonKeys.key(131));
                final int len = array.length();
                // An element that is not an object ends the loop, keeping the records read before
                // it.
                for (int nX = 0; nX < len; nX++) {
                    JSONObject obj = array.getJSONObject(nX);
                    MangaItemBean entry = new MangaItemBean();
                    entry.readJson(obj);
                    records.add(entry);
                }
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }
        setParsed(true);
    }

    public List<MangaItemBean> getRecords() {
        return records;
    }

    public String getHost() {
        return host;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
