/*
 * Converts a small record of a level, a title and a body to and from JSON under the same three
 * keys, so toJson output read back with readFrom restores the fields. Reading skips absent or null
 * keys and logs values that fail to parse.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemSummary {
    public int level;
    public String title;
    public String body;

    public void readFrom(@NonNull JSONObject data) {
        try
        {
            if (data.has(JsonKeys.get(196)) && !data.isNull(JsonKeys.get(196))) {
                this.level = data.getInt(JsonKeys.get(196));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(423)) && !data.isNull(JsonKeys.get(423))) {
                this.title = data.getString(JsonKeys.get(423));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(424)) && !data.isNull(JsonKeys.get(424))) {
                this.body = data.getString(JsonKeys.get(424));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject data = new JSONObject();

        try
        {
            // level is a primitive and always written, as 0 when it was never set.
            data.put(JsonKeys.get(196), this.level);
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            // put with a null value removes the key rather than storing JSON null, so a null title
            // or body is simply missing from the output and readFrom then skips it.
            data.put(JsonKeys.get(423), this.title);
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            data.put(JsonKeys.get(424), this.body);
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        return data;
    }

    public String getTitle() {
        return title;
    }
}
