/*
 * Fills a configuration object's public fields from an org.json object. Scalar values are read
 * directly, and nested objects go to ThumbnailInfo.readJson, ContactInfo.readJson and, for each
 * array element, ResourceInfo.parseJson. Every key comes from JsonKeys.key and is handled in its
 * own guarded block, so one malformed value is logged and skipped while the other keys are still
 * read. The class has no serializer and exposes its data only through getters and public fields.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignConfig {
    public String title;
    public String description;
    /**
     * The primitive fields enabled, timestamp, size and count keep their Java defaults of false or
     * 0 when their key is absent. Callers therefore cannot tell a missing value from an explicit
     * zero or false.
     */
    public boolean enabled;
    public ContactInfo contact;
    public String url;
    public long timestamp;
    public ThumbnailInfo banner;
    /**
     * Null until readJson meets the items key. From then on it is the same list instance, cleared
     * and refilled by every later parse that contains the key.
     */
    public List<ResourceInfo> items;
    public int size;
    public int count;
    public String category;

    /**
     * Each key maps to exactly one field, so the order of the blocks has no effect. A missing or
     * JSON null key leaves its field unchanged, so a second call on the same instance overwrites
     * only the fields present in the new object.
     */
    public void readJson(@NonNull JSONObject object) {
        String timestampLabel = JsonKeys.key(3);
        if (object.has(timestampLabel) && !object.isNull(timestampLabel)) {
            try {
                long value = object.getLong(timestampLabel);
                this.timestamp = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String titleLabel = JsonKeys.key(446);
        if (object.has(titleLabel) && !object.isNull(titleLabel)) {
            try {
                String value = object.getString(titleLabel);
                this.title = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        // A fresh ThumbnailInfo is assigned only after getJSONObject succeeds, so a non-object
        // value under this key keeps any earlier banner.
        String bannerLabel = JsonKeys.key(88);
        if (object.has(bannerLabel) && !object.isNull(bannerLabel)) {
            try {
                JSONObject jsonObject = object.getJSONObject(bannerLabel);
                ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
                thumbnailInfo.readJson(jsonObject);
                this.banner = thumbnailInfo;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String descriptionLabel = JsonKeys.key(92);
        if (object.has(descriptionLabel) && !object.isNull(descriptionLabel)) {
            try {
                String value = object.getString(descriptionLabel);
                this.description = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String urlLabel = JsonKeys.key(447);
        if (object.has(urlLabel) && !object.isNull(urlLabel)) {
            try {
                String value = object.getString(urlLabel);
                this.url = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String itemsLabel = JsonKeys.key(448);
        if (object.has(itemsLabel) && !object.isNull(itemsLabel)) {
            // The list is cleared before the array is fetched. If the value under this key is not
            // an array, the list therefore ends up empty instead of keeping its old entries.
            if (this.items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items.clear();
            }
            try {
                JSONArray jsonArray = object.getJSONArray(itemsLabel);
                // Elements are appended as they parse, and a JSONException on one element ends the
                // loop but keeps the elements before it. For example, [obj, obj, 5, obj] leaves
                // two items and logs one error.
                for (int index = 0; index < jsonArray.length(); index = index + 1) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    ResourceInfo resourceInfo = new ResourceInfo();
                    resourceInfo.parseJson(jsonObject);
                    this.items.add(resourceInfo);
                }
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String sizeLabel = JsonKeys.key(449);
        if (object.has(sizeLabel) && !object.isNull(sizeLabel)) {
            try {
                // read but not stored
                object.getString(sizeLabel);
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String contactLabel = JsonKeys.key(450);
        if (object.has(contactLabel) && !object.isNull(contactLabel)) {
            try {
                JSONObject jsonObject = object.getJSONObject(contactLabel);
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.readJson(jsonObject);
                this.contact = contactInfo;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        // count and size come from two separate keys (451 and 419) and are stored independently.
        // Neither is derived from the length of items.
        String countLabel = JsonKeys.key(451);
        if (object.has(countLabel) && !object.isNull(countLabel)) {
            try {
                int value = object.getInt(countLabel);
                this.count = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String legacySizeLabel = JsonKeys.key(419);
        if (object.has(legacySizeLabel) && !object.isNull(legacySizeLabel)) {
            try {
                int value = object.getInt(legacySizeLabel);
                this.size = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String enabledLabel = JsonKeys.key(455);
        if (object.has(enabledLabel) && !object.isNull(enabledLabel)) {
            try {
                boolean value = object.getBoolean(enabledLabel);
                this.enabled = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String scopeLabel = JsonKeys.key(233);
        if (object.has(scopeLabel) && !object.isNull(scopeLabel)) {
            try {
                // read but not stored
                object.getString(scopeLabel);
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
        String categoryLabel = JsonKeys.key(398);
        if (object.has(categoryLabel) && !object.isNull(categoryLabel)) {
            try {
                String value = object.getString(categoryLabel);
                this.category = value;
            } catch (JSONException exception) {
                JsonKeys.logger().error(exception, "");
            }
        }
    }

    public ContactInfo getContact() {
        return this.contact;
    }

    public int getCount() {
        return this.count;
    }

    public String getCategory() {
        return this.category;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public ThumbnailInfo getBanner() {
        return this.banner;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the internal list itself, not a copy. A caller's changes affect this object and are
     * wiped by the next readJson that contains the items key.
     */
    public List<ResourceInfo> getItems() {
        return this.items;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
