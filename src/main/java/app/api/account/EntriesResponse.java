/*
 * Collects EntryData objects from a JSON array into a list.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.EntryData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntriesResponse extends BaseResponse {

    public List<EntryData> entries;

    public List<EntryData> getEntries() {
        return entries;
    }

    /**
     * Each call replaces the list with a new one, so repeated calls do not accumulate entries. An
     * element that is not an object, or whose readFromJson fails with JSONException, is logged and
     * skipped while the loop continues. For example, [obj, 5, obj] yields two entries, and an
     * empty array gives an empty list.
     */
    public void fromJson(@NonNull JSONArray jsonArray) {

        entries = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject item = jsonArray.getJSONObject(i);
                EntryData data = new EntryData();
                data.readFromJson(item);
                entries.add(data);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        setLoaded(true);
    }
}
