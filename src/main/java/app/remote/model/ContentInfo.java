/*
 * Parses a content entry and its nested details block from JSON and gives both types value
 * equality. ContentInfo.readFrom reads its own fields and tag list, then hands the nested object
 * to a new ContentDetails, whose readFrom works the same way. Each key sits in its own try block,
 * so an absent, null or unreadable value only leaves that field as it was, with the error logged
 * through JsonKeys.logger(). ContentDetails.toString writes its fields back out under the same
 * keys its readFrom reads.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and mutable, and equals and hashCode read all eight of them, so changing one
 * after the object is put in a hash-based collection leaves it filed under its old hash.
 */
public class ContentInfo {
    public String name;
    public String label;
    public String url;
    public String iconUrl;
    /**
     * Stays null until a payload carrying the tags key is read; later reads reuse the same list
     * object.
     */
    public List<String> tags;
    public long timestamp;
    public boolean enabled;
    public ContentDetails details;

    /**
     * Calling this again merges: only keys that are present and non-null in the new object
     * overwrite fields.
     */
    public void readFrom(@NonNull JSONObject data) {
        try
        {
            if (data.has(JsonKeys.get(179)) && !data.isNull(JsonKeys.get(179))) {
                this.name = data.getString(JsonKeys.get(179));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(25)) && !data.isNull(JsonKeys.get(25))) {
                this.label = data.getString(JsonKeys.get(25));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(64)) && !data.isNull(JsonKeys.get(64))) {
                this.url = data.getString(JsonKeys.get(64));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(26)) && !data.isNull(JsonKeys.get(26))) {
                this.iconUrl = data.getString(JsonKeys.get(26));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(180)) && !data.isNull(JsonKeys.get(180))) {
                // The existing list is cleared and refilled in place, so a list obtained earlier
                // from getTags shows the new contents.
                if (this.tags == null) {
                    this.tags = new ArrayList<>();
                } else {
                    this.tags.clear();
                }

                JSONArray array = data.getJSONArray(JsonKeys.get(180));
                // If reading an element throws, the loop stops and the list holds only the
                // elements before it, because the old contents were already cleared.
                for (int index = 0; index < array.length(); index++) {
                    this.tags.add(array.getString(index));
                }
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(181)) && !data.isNull(JsonKeys.get(181))) {
                this.timestamp = data.getLong(JsonKeys.get(181));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(182)) && !data.isNull(JsonKeys.get(182))) {
                this.enabled = data.getBoolean(JsonKeys.get(182));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(183)) && !data.isNull(JsonKeys.get(183))) {
                JSONObject item = data.getJSONObject(JsonKeys.get(183));
                // details is replaced only after the nested value was read as an object;
                // ContentDetails.readFrom catches JSONExceptions per field, so the new object is
                // assigned even if some of its fields failed.
                ContentDetails details = new ContentDetails();
                details.readFrom(item);
                this.details = details;
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public ContentDetails getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object object) {
        // The initial true is never returned; every path below either returns early or assigns
        // result.
        boolean result = true;

        if (this == object) {
            return true;
        }

        // Comparing exact classes rather than using instanceof means an instance of a subclass
        // never equals a ContentInfo.
        if (object == null || ContentInfo.class != object.getClass()) {
            result = false;
        }
        else
        {
            ContentInfo other = (ContentInfo)object;
            // Objects.equals treats two nulls as equal, so two fresh objects with nothing read
            // compare equal; tags compare element by element in order, and details uses
            // ContentDetails.equals.
            result = ((timestamp == other.timestamp) && (enabled == other.enabled) && Objects.equals(name, other.name)
                    && Objects.equals(label, other.label) && Objects.equals(url, other.url) && Objects.equals(iconUrl, other.iconUrl)
                    && Objects.equals(tags, other.tags) && Objects.equals(details, other.details));
        }

        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects get equal hash
        // codes.
        return Objects.hash(name, label, url, iconUrl, tags, timestamp, enabled, details);
    }

    /**
     * Nested block built by ContentInfo.readFrom; its own readFrom also merges over existing
     * values and reuses the options list the way tags are reused above.
     */
    public static class ContentDetails {
        public String key;
        public long expiry;
        public String text;
        public String source;
        public List<String> options;
        public boolean visible;

        public void readFrom(@NonNull JSONObject data) {
            try
            {
                if (data.has(JsonKeys.get(175)) && !data.isNull(JsonKeys.get(175))) {
                    this.key = data.getString(JsonKeys.get(175));
                }
            }
            catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            try
            {
                if (data.has(JsonKeys.get(176)) && !data.isNull(JsonKeys.get(176))) {
                    this.expiry = data.getLong(JsonKeys.get(176));
                }
            }
            catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            try
            {
                if (data.has(JsonKeys.get(177)) && !data.isNull(JsonKeys.get(177))) {
                    this.text = data.getString(JsonKeys.get(177));
                }
            }
            catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            try
            {
                if (data.has(JsonKeys.get(237)) && !data.isNull(JsonKeys.get(237))) {
                    // visible is parsed here and written by toString but left out of equals and
                    // hashCode, so setVisible never changes equality or the hash code.
                    this.visible = data.getBoolean(JsonKeys.get(237));
                }
            }
            catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            try
            {
                if (data.has(JsonKeys.get(26)) && !data.isNull(JsonKeys.get(26))) {
                    this.source = data.getString(JsonKeys.get(26));
                }
            }
            catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            try
            {
                if (data.has(JsonKeys.get(178)) && !data.isNull(JsonKeys.get(178))) {
                    if (this.options == null) {
                        this.options = new ArrayList<>();
                    } else {
                        this.options.clear();
                    }

                    JSONArray array = data.getJSONArray(JsonKeys.get(178));
                    for (int index = 0; index < array.length(); index++) {
                        this.options.add(array.getString(index));
                    }
                }
            }
            catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }
        }

        public String getText() {
            return text;
        }

        public String getKey() {
            return key;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean equals(Object object) {
            boolean result = true;

            if (this == object) {
                return true;
            }

            if (object == null || ContentDetails.class != object.getClass()) {
                result = false;
            }
            else
            {
                ContentDetails other = (ContentDetails)object;
                // Two details that differ only in visible compare equal, e.g. the same key,
                // expiry, text, source and options with visible true on one and false on the
                // other.
                result = ((expiry == other.expiry) && Objects.equals(key, other.key) && Objects.equals(text, other.text)
                        && Objects.equals(source, other.source) && Objects.equals(options, other.options));
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, expiry, text, source, options);
        }

        @Override
        @NonNull
        public String toString() {
            // Produces JSON text rather than a readable description, using the same keys as
            // readFrom, so new JSONObject(d.toString()) can be passed back to readFrom.
            JSONObject data = new JSONObject();

            // Null strings are left out rather than written, so a round trip leaves those fields
            // unchanged instead of clearing them.
            if (this.key != null) {
                try {
                    data.put(JsonKeys.get(175), this.key);
                } catch (JSONException error) {
                    JsonKeys.logger().error(error, "");
                }
            }

            try {
                // expiry and visible are primitives and always written, so the output holds 0 and
                // false even if they were never read.
                data.put(JsonKeys.get(176), this.expiry);
            } catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            if (this.text != null) {
                try {
                    data.put(JsonKeys.get(177), this.text);
                } catch (JSONException error) {
                    JsonKeys.logger().error(error, "");
                }
            }

            try {
                data.put(JsonKeys.get(237), this.visible);
            } catch (JSONException error) {
                JsonKeys.logger().error(error, "");
            }

            if (this.source != null) {
                try {
                    data.put(JsonKeys.get(26), this.source);
                } catch (JSONException error) {
                    JsonKeys.logger().error(error, "");
                }
            }

            // A null options list writes no key, while an empty list writes an empty array.
            if (this.options != null) {
                JSONArray options = new JSONArray();
                for (String item : this.options) {
                    // Null entries are dropped, so options ["a", null, "b"] come out as ["a","b"]
                    // and a round trip gives a list of two.
                    if (item != null) {
                        options.put(item);
                    }
                }

                try {
                    data.put(JsonKeys.get(178), options);
                } catch (JSONException error) {
                    JsonKeys.logger().error(error, "");
                }
            }

            return data.toString();
        }
    }
}
