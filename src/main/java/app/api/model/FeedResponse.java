/*
 * Turns a feed reply object into a title and a list of Entry objects, each built by Entry.readJson
 * from one array element. fromJson reads each key only when it is present and non-null, logs bad
 * values instead of throwing, and marks the response parsed at the end even after logged errors.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.Entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedResponse extends BaseResponse {

    public List<Entry> entries;
    public String title;

    public FeedResponse() {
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

        // --- Parse entries
        if (jsonObject.has(JsonKeys.key(148)) &&
                !jsonObject.isNull(JsonKeys.key(148))) {
            // The list is reused across calls: a second fromJson clears it in place, so a
            // reference taken earlier from getEntries sees the new contents. If the key is absent
            // the list keeps its previous state, which is null on a fresh object.
            if (null == entries) {
                entries = new ArrayList<>();
            } else {
                entries.clear();
            }
            try {
                JSONArray array = jsonObject.getJSONArray(JsonKeys.key(148));
                final int len = array.length();
                // An element that is not an object ends the loop; for three elements with the
                // second bad, entries holds only the first.
                for (int nX = 0; nX < len; nX++) {
                    JSONObject obj = array.getJSONObject(nX);
                    Entry entry = new Entry();
                    entry.readJson(obj);
                    entries.add(entry);
                }
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }
        setParsed(true);
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getTitle() {
        return title;
    }
}
