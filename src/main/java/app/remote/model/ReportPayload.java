/*
 * Maps a report response with a code, a message, a nested SettingsConfig meta and a list of
 * SyncConfig entries to and from JSON. readFrom and toJson use the same four keys, handing the
 * nested object to SettingsConfig and each list element to SyncConfig, and toString returns the
 * toJson output as text. Each field is handled in its own try block, so one bad value loses only
 * that field and is logged.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public int code;
    public List<SyncConfig> entries;
    public String message;
    public SettingsConfig meta;

    public void readFrom(@NonNull JSONObject data) {
        try
        {
            if (data.has(JsonKeys.get(184)) && !data.isNull(JsonKeys.get(184))) {
                this.code = data.getInt(JsonKeys.get(184));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(365)) && !data.isNull(JsonKeys.get(365))) {
                this.message = data.getString(JsonKeys.get(365));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(366)) && !data.isNull(JsonKeys.get(366))) {
                // meta is replaced before the value is fetched, so a value that is not an object
                // leaves meta as a new, unfilled SettingsConfig instead of the earlier one.
                this.meta = new SettingsConfig();
                JSONObject item = data.getJSONObject(JsonKeys.get(366));
                this.meta.readFrom(item);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(195)) && !data.isNull(JsonKeys.get(195))) {
                // The same ordering holds here: a non-array value leaves entries as an empty list,
                // and a bad element keeps the entries read before it.
                this.entries = new ArrayList<>();
                JSONArray array = data.getJSONArray(JsonKeys.get(195));
                int total = array.length();

                for (int index = 0; index < total; index++) {
                    JSONObject item = array.getJSONObject(index);
                    SyncConfig entry = new SyncConfig();
                    entry.readJson(item);
                    this.entries.add(entry);
                }
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }

    @NonNull
    public JSONObject toJson()
    {
        JSONObject data = new JSONObject();

        try {
            data.put(JsonKeys.get(184), this.code);
        } catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try {
            // A null message is not written, because put with a null value removes the key.
            data.put(JsonKeys.get(365), this.message);
        } catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try {
            if (this.meta != null) {
                data.put(JsonKeys.get(366), this.meta.toJson());
            }
        } catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            // As with meta, a null list writes no key while an empty list writes an empty array;
            // each element must be non-null, since toJson is called on every one.
            if (this.entries != null) {
                JSONArray array = new JSONArray();
                for (SyncConfig entry : this.entries) {
                    array.put(entry.toJson());
                }

                data.put(JsonKeys.get(195), array);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        return data;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Rebuilds the JSON object on every call.
        return toJson().toString();
    }
}
