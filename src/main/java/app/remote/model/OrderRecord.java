/*
 * Converts six order fields (an id, quantity, status, title, note and a ThumbnailInfo detail) both
 * ways between the object and an org.json object. readJson and toJson share keys 339 through 344,
 * so a record written by toJson can be read back by readJson. equals and hashCode cover all six
 * fields, and toString returns toJson's text.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecord {
    public long orderId;
    public int quantity;
    public ThumbnailInfo detail;
    public String title;
    public String note;
    public int status;

    /**
     * A missing or JSON null key leaves its field unchanged. Each conversion failure is logged on
     * its own, without stopping the remaining keys.
     */
    public void readJson(@NonNull JSONObject object) {
        String order_label_ = JsonKeys.key(339);
        if (object.has(order_label_) && !object.isNull(order_label_)) {
            try {
                // orderId is a long, so ids beyond the int range, such as 3000000000, are kept
                // intact.
                long order_ = object.getLong(order_label_);
                this.orderId = order_;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String quantity_label_ = JsonKeys.key(340);
        if (object.has(quantity_label_) && !object.isNull(quantity_label_)) {
            try {
                int quantity_ = object.getInt(quantity_label_);
                this.quantity = quantity_;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String detail_label_ = JsonKeys.key(341);
        if (object.has(detail_label_) && !object.isNull(detail_label_)) {
            try {
                JSONObject thumbnail_ = object.getJSONObject(detail_label_);
                ThumbnailInfo thumbnail = new ThumbnailInfo();
                thumbnail.readJson(thumbnail_);
                // Assigned only after getJSONObject succeeds, so a non-object value under key 341
                // keeps any earlier detail.
                this.detail = thumbnail;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String title_label_ = JsonKeys.key(342);
        if (object.has(title_label_) && !object.isNull(title_label_)) {
            try {
                String title_ = object.getString(title_label_);
                this.title = title_;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String note_label_ = JsonKeys.key(343);
        if (object.has(note_label_) && !object.isNull(note_label_)) {
            try {
                String note_ = object.getString(note_label_);
                this.note = note_;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String status_label_ = JsonKeys.key(344);
        if (object.has(status_label_) && !object.isNull(status_label_)) {
            try {
                int status_ = object.getInt(status_label_);
                this.status = status_;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public ThumbnailInfo getDetail() {
        return detail;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    public JSONObject toJson() {
        // orderId, quantity and status are primitives and are written regardless of value, while
        // detail, title and note are left out when null. A freshly constructed OrderRecord
        // therefore serializes to only the id, quantity and status entries, each 0.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(JsonKeys.key(339), this.orderId);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            jsonObject.put(JsonKeys.key(340), this.quantity);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        if (this.detail != null) {
            try {
                // The detail goes through ThumbnailInfo.toJson and is nested under key 341, the
                // same key readJson reads into a new ThumbnailInfo.
                JSONObject object = this.detail.toJson();
                jsonObject.put(JsonKeys.key(341), object);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (this.title != null) {
            try {
                jsonObject.put(JsonKeys.key(342), this.title);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (this.note != null) {
            try {
                jsonObject.put(JsonKeys.key(343), this.note);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        try {
            jsonObject.put(JsonKeys.key(344), this.status);
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || OrderRecord.class != o.getClass()) return false;
        OrderRecord that = (OrderRecord) o;
        // Primitives are compared with == first, then references through Objects.equals. Null
        // titles or notes on both sides count as equal, and detail equality depends on
        // ThumbnailInfo.equals.
        return orderId == that.orderId && quantity == that.quantity && status == that.status && Objects.equals(detail, that.detail) && Objects.equals(title, that.title) && Objects.equals(note, that.note);
    }

    public String getNote() {
        return note;
    }

    public int getStatus() {
        return status;
    }

    public long getOrderId() {
        return orderId;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so records equal field by field get
        // matching hashes as long as ThumbnailInfo's hashCode agrees with its equals.
        return Objects.hash(orderId, quantity, detail, title, note, status);
    }

    @Override
    public String toString() {
        // Rebuilds the JSON object on each call, so the text tracks the current field values.
        return toJson().toString();
    }
}
