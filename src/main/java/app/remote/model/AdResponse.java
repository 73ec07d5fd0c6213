/*
 * Maps one ad response JSON object to public fields and back. parseJson reads scalars, nested
 * AssetInfo, TrackingConfig2 and TrackingConfig objects, and arrays of strings, ints and
 * ItemSummary objects, each under its own JsonKeys.key lookup. toString writes the same keys into
 * a new JSONObject and returns its text. Absent or JSON null keys leave fields as they were. Every
 * JSONException is logged and swallowed, so a bad value costs only that one field or the rest of
 * that one array.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an advertisement response.
 */
public class AdResponse {

    /**
     * Plain string fields stay null until their key is seen, and toString omits any that are still
     * null.
     */
    public String key;
    public String name;
    public String type;
    public AssetInfo background;
    public AssetInfo foreground;
    public AssetInfo icon;
    public AssetInfo logo;
    /**
     * button is filled by TrackingConfig2.readFromJson and written back with its toJson, unlike
     * the other nested objects, which use parseJson.
     */
    public TrackingConfig2 button;

    /**
     * tags and categories are created on first use and then reused: a later parse with the key
     * present clears and refills the same list instance.
     */
    public List<String> tags;
    /**
     * priority, maxViews and clickable are primitives, so an absent key reads as 0 or false, and
     * toString always writes them.
     */
    public int priority;
    public String color;
    public String url;
    public String text;

    public List<Integer> categories;
    public int maxViews;
    public boolean clickable;

    /**
     * excludedIds gets a new list on every parse that sees its key, so a list obtained earlier
     * from getExcludedIds keeps its old contents.
     */
    public List<Integer> excludedIds;
    public TrackingConfig tracking;

    /**
     * If items already holds a list, that list is cleared at the start of every parse, whether or
     * not the new JSON carries the items key.
     */
    public List<ItemSummary> items;


    /**
     * Parse the JSON data and updates the properties of this object.
     *
     * @param json The JSON data to parse.
     */
    public void parseJson(@NonNull JSONObject json) {
        if (json.has(JsonKeys.key(26)) && !json.isNull(JsonKeys.key(26))) {
            try {
                key = json.getString(JsonKeys.key(26));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(43)) && !json.isNull(JsonKeys.key(43))) {
            try {
                name = json.getString(JsonKeys.key(43));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(44)) && !json.isNull(JsonKeys.key(44))) {
            try {
                type = json.getString(JsonKeys.key(44));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // Each nested asset is built fully into a local AssetInfo and only then assigned. If
        // anything in the block throws JSONException, background keeps its previous value.
        if (json.has(JsonKeys.key(45)) && !json.isNull(JsonKeys.key(45))) {
            try {
                JSONObject backgroundJson = json.getJSONObject(JsonKeys.key(45));
                AssetInfo asset = new AssetInfo();
                asset.parseJson(backgroundJson);
                background = asset;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(49)) && !json.isNull(JsonKeys.key(49))) {
            try {
                JSONObject foregroundJson = json.getJSONObject(JsonKeys.key(49));
                AssetInfo asset = new AssetInfo();
                asset.parseJson(foregroundJson);
                foreground = asset;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(50)) && !json.isNull(JsonKeys.key(50))) {
            try {
                JSONObject iconJson = json.getJSONObject(JsonKeys.key(50));
                AssetInfo asset = new AssetInfo();
                asset.parseJson(iconJson);
                icon = asset;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(51)) && !json.isNull(JsonKeys.key(51))) {
            try {
                JSONObject logoJson = json.getJSONObject(JsonKeys.key(51));
                AssetInfo asset = new AssetInfo();
                asset.parseJson(logoJson);
                logo = asset;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(52)) && !json.isNull(JsonKeys.key(52))) {
            try {
                JSONObject buttonJson = json.getJSONObject(JsonKeys.key(52));
                TrackingConfig2 config = new TrackingConfig2();
                config.readFromJson(buttonJson);
                button = config;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // The list is emptied before the array is fetched and outside the try. If the value turns
        // out not to be an array, the tags become empty rather than keeping their old entries.
        // Example: tags holds [x] and the new value is a string; getJSONArray throws and tags ends
        // as [].
        if (json.has(JsonKeys.key(55)) && !json.isNull(JsonKeys.key(55))) {
            if (tags == null) {
                tags = new ArrayList<>();
            } else {
                tags.clear();
            }

            try {
                JSONArray tagsArray = json.getJSONArray(JsonKeys.key(55));
                // If reading an element throws partway, the strings added before it stay; a
                // three-element array failing at index 2 leaves two tags.
                for (int i = 0; i < tagsArray.length(); i++) {
                    tags.add(tagsArray.getString(i));
                }
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(56)) && !json.isNull(JsonKeys.key(56))) {
            try {
                priority = json.getInt(JsonKeys.key(56));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(57)) && !json.isNull(JsonKeys.key(57))) {
            try {
                color = json.getString(JsonKeys.key(57));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(58)) && !json.isNull(JsonKeys.key(58))) {
            try {
                url = json.getString(JsonKeys.key(58));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(59)) && !json.isNull(JsonKeys.key(59))) {
            try {
                text = json.getString(JsonKeys.key(59));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // Here the clear sits inside the try, but it still runs before getJSONArray. Example:
        // previous [1, 2] and new value [7] give [7] in the same list instance.
        if (json.has(JsonKeys.key(234)) && !json.isNull(JsonKeys.key(234))) {
            try {
                if (categories == null) {
                    categories = new ArrayList<>();
                } else {
                    categories.clear();
                }

                JSONArray categoriesArray = json.getJSONArray(JsonKeys.key(234));
                for (int i = 0; i < categoriesArray.length(); i++) {
                    // getInt throws for an element that cannot be read as an int, which stops the
                    // loop with the earlier ints kept.
                    categories.add(categoriesArray.getInt(i));
                }
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(312)) && !json.isNull(JsonKeys.key(312))) {
            try {
                maxViews = json.getInt(JsonKeys.key(312));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(313)) && !json.isNull(JsonKeys.key(313))) {
            try {
                clickable = json.getBoolean(JsonKeys.key(313));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(314)) && !json.isNull(JsonKeys.key(314))) {

            // A fresh list is assigned before the array is read, so a wrong-type value leaves
            // excludedIds empty, not null and not the old list.
            excludedIds = new ArrayList<>();

            try {
                JSONArray excludeArray = json.getJSONArray(JsonKeys.key(314));
                for (int i = 0; i < excludeArray.length(); i++) {
                    int id = excludeArray.getInt(i);
                    excludedIds.add(id);
                }
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // tracking is assigned a new TrackingConfig before its parseJson runs; only a failed
        // getJSONObject keeps the previous one.
        if (json.has(JsonKeys.key(323)) && !json.isNull(JsonKeys.key(323))) {
            try {
                JSONObject trackingJson = json.getJSONObject(JsonKeys.key(323));
                tracking = new TrackingConfig();
                tracking.parseJson(trackingJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // Clearing happens before the key check and on the existing instance. Example: after a
        // parse that gave 3 items, parsing JSON without the items key leaves items as an empty
        // list, and anyone holding the list from getItems sees it emptied.
        if (this.items != null) {
            items.clear();
        }
        if (json.has(JsonKeys.key(422)) && !json.isNull(JsonKeys.key(422))) {
            try {
                // When the key is present, a new list replaces the cleared one, so the cleared
                // instance is no longer attached to this object.
                items = new ArrayList<>();

                JSONArray itemsArray = json.getJSONArray(JsonKeys.key(422));
                int length = itemsArray.length();
                for (int i = 0; i < length; i++) {
                    // Each element must be an object. A non-object element throws and ends the
                    // loop, keeping the items already added.
                    JSONObject itemJson = itemsArray.getJSONObject(i);
                    ItemSummary item = new ItemSummary();
                    item.readFrom(itemJson);
                    items.add(item);
                }
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public String getKey() {
        return key;
    }

    public TrackingConfig2 getButton() {
        return button;
    }

    /**
     * Returns the live list, not a copy; a later parse that sees the key assigns a new list
     * instead of changing this one.
     */
    public List<Integer> getExcludedIds() {
        return excludedIds;
    }
    public List<Integer> getCategories() {
        return categories;
    }
    public String getColor() {
        return color;
    }
    public String getUrl() {
        return url;
    }

    /**
     * Returns the live list, which the next parseJson clears in place.
     */
    public List<ItemSummary> getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    public TrackingConfig getTracking() {
        return tracking;
    }

    public String getName() {
        return name;
    }

    public int getMaxViews() {
        return maxViews;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Serialises into a new JSONObject using the same JsonKeys lookups that parseJson reads. It
     * skips null reference fields but always writes the three primitives. Example: new
     * AdResponse().toString() yields an object with only priority 0, maxViews 0 and clickable
     * false.
     */
    @Override
    @NonNull
    public String toString() {
        JSONObject json = new JSONObject();

        if (key != null) {
            try {
                json.put(JsonKeys.key(26), key);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (name != null) {
            try {
                json.put(JsonKeys.key(43), name);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (type != null) {
            try {
                json.put(JsonKeys.key(44), type);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        // Nested objects are written through their own toJson methods. A null field drops its key
        // entirely rather than writing JSON null.
        if (background != null) {
            JSONObject backgroundJson = background.toJson();
            try {
                json.put(JsonKeys.key(45), backgroundJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (foreground != null) {
            JSONObject foregroundJson = foreground.toJson();
            try {
                json.put(JsonKeys.key(49), foregroundJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (icon != null) {
            JSONObject iconJson = icon.toJson();
            try {
                json.put(JsonKeys.key(50), iconJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (logo != null) {
            JSONObject logoJson = logo.toJson();
            try {
                json.put(JsonKeys.key(51), logoJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (button != null) {
            JSONObject buttonJson = button.toJson();
            try {
                json.put(JsonKeys.key(52), buttonJson);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (tags != null) {
            JSONArray tagsArray = new JSONArray();

            // Null tags are skipped, so [a, null, b] is written as a two-element array.
            for (String tag : tags) {
                if (tag != null) {
                    tagsArray.put(tag);
                }
            }

            try {
                json.put(JsonKeys.key(55), tagsArray);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
        // Written unconditionally, so a priority never read from JSON still appears as 0.
        try {
            json.put(JsonKeys.key(56), priority);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        if (color != null) {
            try {
                json.put(JsonKeys.key(57), color);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (url != null) {
            try {
                json.put(JsonKeys.key(58), url);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (text != null) {
            try {
                json.put(JsonKeys.key(59), text);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        // An empty but non-null list still produces an empty array under its key, while a null
        // list omits the key.
        if (categories != null) {
            JSONArray categoriesArray = new JSONArray();
            for (int category : categories) {
                categoriesArray.put(category);
            }
            try {
                json.put(JsonKeys.key(234), categoriesArray);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        try {
            json.put(JsonKeys.key(312), maxViews);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            json.put(JsonKeys.key(313), clickable);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        if (excludedIds != null) {
            JSONArray excludeArray = new JSONArray();
            for (int id : excludedIds) {
                excludeArray.put(id);
            }
            try {
                json.put(JsonKeys.key(314), excludeArray);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (tracking != null) {
            try {
                json.put(JsonKeys.key(323), tracking.toJson());
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        // A fresh object has null items and omits this key. An object that had items and was then
        // parsed without the key writes an empty array here instead.
        if (items != null) {
            JSONArray itemsArray = new JSONArray();
            for (ItemSummary item : items) {
                itemsArray.put(item.toJson());
            }
            try {
                json.put(JsonKeys.key(422), itemsArray);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        // Returns the compact text form from JSONObject.toString, with no indentation.
        return json.toString();
    }

}
