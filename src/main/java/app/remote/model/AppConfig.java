/*
 * Parses a JSON object into a configuration with a title, a subtitle, a total count, a nested
 * SettingsConfig header and a list of FeedPage items. readFrom reads each field in its own try
 * block, so a missing key, a JSON null or an unreadable value affects only that field, is logged
 * through JsonKeys.logger(), and parsing moves on. The getters return the stored fields, including
 * the live items list.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    public String title;
    public String subtitle;
    public SettingsConfig header;
    public List<FeedPage> items = new ArrayList<>();
    public int total;

    /**
     * A key that is absent or null leaves its field as it was, so a second call merges over the
     * first; items is the exception and is rebuilt on every call.
     */
    public void readFrom(@NonNull JSONObject data) {
        try
        {
            String key = JsonKeys.get(18);
            if (data.has(key) && !data.isNull(key)) {
                this.title = data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(67);
            if (data.has(key) && !data.isNull(key)) {
                this.subtitle = data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(432);
            if (data.has(key) && !data.isNull(key)) {
                this.total = data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(88);
            if (data.has(key) && !data.isNull(key)) {
                // If the value is not an object, getJSONObject throws before header is touched, so
                // the earlier header stays.
                JSONObject item = data.getJSONObject(key);
                SettingsConfig config = new SettingsConfig();
                config.readFrom(item);
                this.header = config;
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            // items is replaced before the key check, so after any call it is non-null, and it is
            // empty when the key is missing or null.
            this.items = new ArrayList<>();

            String key = JsonKeys.get(433);
            if (data.has(key) && !data.isNull(key)) {
                JSONArray array = data.getJSONArray(key);
                // This local total shadows the field, so the array length never overwrites
                // this.total.
                int total = array.length();

                for (int index = 0; index < total; index++) {
                    // A non-object element throws here and ends the loop: pages before it stay and
                    // the rest are dropped, e.g. a bad third element leaves two pages.
                    JSONObject item = array.getJSONObject(index);
                    FeedPage page = new FeedPage();
                    page.readJson(item);
                    this.items.add(page);
                }
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<FeedPage> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public SettingsConfig getHeader() {
        return header;
    }
}
