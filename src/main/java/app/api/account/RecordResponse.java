/*
 * Holds a title, a numeric timestamp and a list of RecordData, read from three JSON keys in that
 * order. Title and timestamp keep their current values when their keys are absent or null.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.RecordData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordResponse extends BaseResponse {

    public String title;
    public long timestamp;
    public List<RecordData> records;

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<RecordData> getRecords() {
        return records;
    }

    public void fromJson(@NonNull JSONObject object) {

        String key7 = JsonKeys.get(26);
        if (object.has(key7) && !object.isNull(key7))
            try {
                title = object.getString(key7);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }


        String key8 = JsonKeys.get(326);
        if (object.has(key8) && !object.isNull(key8))
            try {
                timestamp = object.getLong(key8);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        // A new list replaces records only after getJSONArray succeeds. An element that is not an
        // object, or a JSONException from readFromJson, ends the loop, and records keeps the
        // elements added before it; for example, [obj, obj, "x"] gives a list of two. If the key
        // is missing or null, records stays null rather than empty.
        String key1 = JsonKeys.get(327);
        if (object.has(key1) && !object.isNull(key1))
            try {
                JSONArray jsonArray = object.getJSONArray(key1);

                records = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    RecordData data = new RecordData();
                    data.readFromJson(item);
                    records.add(data);
                }
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        setLoaded(true);
    }
}
