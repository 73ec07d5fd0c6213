/*
 * Converts six item fields (name, summary, an optional ThumbnailInfo image, a visibility flag, a
 * sort order and a quantity) both ways between the object and an org.json object. readJson and
 * toJson use the same JsonKeys entries (91, 92, 88, 349, 350, 404). The image goes through
 * ThumbnailInfo's own readJson and toJson. equals and hashCode cover all six fields, and toString
 * returns toJson's text.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemRecord {
    public String name;
    public String summary;
    public ThumbnailInfo image;
    public boolean visible;
    public int sortOrder;
    public int quantity;

    /**
     * A field whose key is missing, JSON null or fails to convert keeps its previous value. Each
     * failure is logged on its own, and the remaining keys are still read.
     */
    public void readJson(@NonNull JSONObject object) {
        String label;
        label = JsonKeys.key(91);
        if (object.has(label) && !object.isNull(label)) {
            try {
                String name = object.getString(label);
                this.name = name;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(92);
        if (object.has(label) && !object.isNull(label)) {
            try {
                String summary = object.getString(label);
                this.summary = summary;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        // The new ThumbnailInfo is assigned only after getJSONObject succeeds, so a non-object
        // value here keeps any existing image.
        label = JsonKeys.key(88);
        if (object.has(label) && !object.isNull(label)) {
            try {
                JSONObject jsonObject = object.getJSONObject(label);
                ThumbnailInfo image = new ThumbnailInfo();
                image.readJson(jsonObject);
                this.image = image;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(349);
        if (object.has(label) && !object.isNull(label)) {
            try {
                boolean visible = object.getBoolean(label);
                this.visible = visible;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(350);
        if (object.has(label) && !object.isNull(label)) {
            try {
                int sortOrder = object.getInt(label);
                this.sortOrder = sortOrder;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(404);
        if (object.has(label) && !object.isNull(label)) {
            try {
                int quantity = object.getInt(label);
                this.quantity = quantity;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public String getName() {
        return name;
    }

    @NonNull
    public JSONObject toJson() {
        // Reference fields are written only when non-null, but visible, sortOrder and quantity are
        // written regardless of value. For example, after readJson of an object holding only the
        // name key, toJson returns that name plus visible=false, sortOrder=0 and quantity=0, so
        // the output has more keys than the input.
        JSONObject jsonObject = new JSONObject();
        String label = JsonKeys.key(91);
        if (this.name != null) {
            try {
                jsonObject.put(label, this.name);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(92);
        if (this.summary != null) {
            try {
                jsonObject.put(label, this.summary);
                String name = jsonObject.getString(label);
                this.summary = name;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(88);
        // The image is serialized through ThumbnailInfo.toJson and nested under key 88, the same
        // key readJson reads it from.
        if (this.image != null) {
            try {
                JSONObject object = this.image.toJson();
                jsonObject.put(label, object);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(349);
        try {
            jsonObject.put(label, this.visible);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        label = JsonKeys.key(350);
        try {
            jsonObject.put(label, this.sortOrder);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");

        }

        label = JsonKeys.key(404);
        try {
            jsonObject.put(label, this.quantity);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        return jsonObject;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public ThumbnailInfo getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ItemRecord.class != o.getClass()) return false;
        ItemRecord that = (ItemRecord) o;
        // The image comparison delegates to ThumbnailInfo.equals. Two records whose thumbnails
        // were parsed separately are equal only if that class compares by value.
        return visible == that.visible && sortOrder == that.sortOrder && Objects.equals(name, that.name) && Objects.equals(summary, that.summary) && Objects.equals(image, that.image) && quantity == that.quantity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, summary, image, visible, sortOrder, quantity);
    }

    @Override
    public String toString() {
        // A new JSONObject is built on every call, so the text reflects the current field values
        // at the cost of a full serialization each time.
        return toJson().toString();
    }
}
