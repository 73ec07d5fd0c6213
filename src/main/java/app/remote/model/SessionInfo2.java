/*
 * Holds a record of descriptive strings, counts, a timestamp and an error code with a message,
 * filled from JSON by readFrom through the setters or copied from another instance. readFrom reads
 * each key in its own try block, so an absent, null or unreadable value leaves that field
 * unchanged; the last block reads errorCode and message from one nested object. When the class is
 * initialized, its canonical name is registered with PreferenceFactory.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import app.common.util.PreferenceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo2
{
    static {
        PreferenceFactory.register(SessionInfo2.class.getCanonicalName());
    }

    public String title;
    public String subtitle;
    public String region;
    public String host;
    public String category;
    public String brand;
    public String description;
    public String currency;
    public String imageUrl;

    public int priority;
    /**
     * Starts at -1 rather than 0 and keeps it until readFrom finds a code inside the nested
     * object, so a received 0 can be told apart from no code at all.
     */
    public int errorCode = -1;
    public int rating;
    public int quantity;

    public long timestamp;
    /**
     * Starts as an empty string, not null; only the nested object or setMessage changes it.
     */
    public String message = "";

    /**
     * Leaves errorCode at -1 and message empty; all other fields take Java defaults.
     */
    public SessionInfo2() {}

    /**
     * Copies thirteen fields through the getters but not errorCode or message, so the copy starts
     * with -1 and "" whatever the source held; a null argument gives an all-default object.
     */
    public SessionInfo2(SessionInfo2 info) {
        if (info != null) {
            this.title = info.getTitle();
            this.subtitle = info.getSubtitle();
            this.region = info.getRegion();
            this.host = info.getHost();
            this.priority = info.getPriority();
            this.category = info.getCategory();
            this.brand = info.getBrand();
            this.rating = info.getRating();
            this.quantity = info.getQuantity();
            this.timestamp = info.getTimestamp();
            this.currency = info.getCurrency();
            this.description = info.getDescription();
            this.imageUrl = info.getImageUrl();
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Each value goes through its setter rather than straight to the field; keys that are absent
     * or null leave fields as they were, so repeated calls merge.
     */
    public void readFrom(@NonNull JSONObject data)
    {
        try
        {
            if (data.has(JsonKeys.get(25)) && !data.isNull(JsonKeys.get(25))) {
                setTitle(data.getString(JsonKeys.get(25)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(16)) && !data.isNull(JsonKeys.get(16))) {
                setSubtitle(data.getString(JsonKeys.get(16)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(26)) && !data.isNull(JsonKeys.get(26))) {
                setRegion(data.getString(JsonKeys.get(26)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(27)) && !data.isNull(JsonKeys.get(27))) {
                setHost(data.getString(JsonKeys.get(27)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(19)) && !data.isNull(JsonKeys.get(19))) {
                // getInt throws for a value it cannot read as a number; the error is logged and
                // priority stays unchanged.
                setPriority(data.getInt(JsonKeys.get(19)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(17)) && !data.isNull(JsonKeys.get(17))) {
                setCategory(data.getString(JsonKeys.get(17)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(18)) && !data.isNull(JsonKeys.get(18))) {
                setBrand(data.getString(JsonKeys.get(18)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(28)) && !data.isNull(JsonKeys.get(28))) {
                setRating(data.getInt(JsonKeys.get(28)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(29)) && !data.isNull(JsonKeys.get(29))) {
                setQuantity(data.getInt(JsonKeys.get(29)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            // If this read throws, the empty catch leaves timestamp unchanged and nothing is
            // logged.
            if (data.has(JsonKeys.get(30)) && !data.isNull(JsonKeys.get(30))) {
                setTimestamp(data.getLong(JsonKeys.get(30)));
            }
        }
        catch (JSONException error) {}

        try
        {
            if (data.has(JsonKeys.get(31)) && !data.isNull(JsonKeys.get(31))) {
                setCurrency(data.getString(JsonKeys.get(31)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(32)) && !data.isNull(JsonKeys.get(32))) {
                setDescription(data.getString(JsonKeys.get(32)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(378)) && !data.isNull(JsonKeys.get(378))) {
                setImageUrl(data.getString(JsonKeys.get(378)));
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            if (data.has(JsonKeys.get(442)) && !data.isNull(JsonKeys.get(442)))
            {
                // The nested object carries both errorCode and message; if its value is not an
                // object, neither is touched.
                JSONObject item = data.getJSONObject(JsonKeys.get(442));

                if (item.has(JsonKeys.get(196)) && !item.isNull(JsonKeys.get(196))) {
                    // Both inner reads share one try block, so a code that cannot be read as an
                    // int also skips the message read, while a missing code alone does not block
                    // the message.
                    setErrorCode(item.getInt(JsonKeys.get(196)));
                }

                if (item.has(JsonKeys.get(239)) && !item.isNull(JsonKeys.get(239))) {
                    setMessage(item.getString(JsonKeys.get(239)));
                }
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHost() {
        return host;
    }

    public String getCategory() {
        return category;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public int getPriority() {
        return priority;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRegion() {
        return region;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns -1 unless a code was read from the nested object or set directly.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public int getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
