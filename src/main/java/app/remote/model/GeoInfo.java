/*
 * Holds nine values read from an org.json object in a single readJson pass: two doubles, two ints,
 * four strings and a boolean. Each key is read inside its own try block, so an unreadable value is
 * logged and skipped without affecting the others. A missing or JSON null key leaves its field
 * unchanged. The class offers only getters, with no serializer or equality override.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoInfo {
    public int priority;
    public String label;
    public boolean active;
    public String code;
    public String region;
    public int level;
    public String note;
    /**
     * latitude and longitude stay 0.0 when their keys are absent, so a point at 0,0 cannot be told
     * apart from a missing coordinate.
     */
    public double latitude;
    public double longitude;

    /**
     * Here each try block wraps the has/isNull check as well as the read. The outcome is the same
     * as in the other models, because has and isNull do not throw JSONException and only the typed
     * getter can fail.
     */
    public void readJson(@NonNull JSONObject object) {
        try {
            String label_ = JsonKeys.key(184);
            if (object.has(label_) && !object.isNull(label_)) {
                // getInt accepts a number or a numeric string and truncates fractions, so 2.7
                // becomes 2. A non-numeric value such as "high" throws, is logged, and leaves
                // priority at its previous value.
                int priority_ = object.getInt(label_);
                this.priority = priority_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(222);
            if (object.has(label_) && !object.isNull(label_)) {
                String label_1 = object.getString(label_);
                this.label = label_1;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(185);
            if (object.has(label_) && !object.isNull(label_)) {
                String code_ = object.getString(label_);
                this.code = code_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(186);
            if (object.has(label_) && !object.isNull(label_)) {
                String region_ = object.getString(label_);
                this.region = region_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(187);
            if (object.has(label_) && !object.isNull(label_)) {
                int level_ = object.getInt(label_);
                this.level = level_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(188);
            if (object.has(label_) && !object.isNull(label_)) {
                // getDouble also converts numeric strings, so "12.5" is stored as 12.5.
                double latitude_ = object.getDouble(label_);
                this.latitude = latitude_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(189);
            if (object.has(label_) && !object.isNull(label_)) {
                double longitude_ = object.getDouble(label_);
                this.longitude = longitude_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(190);
            if (object.has(label_) && !object.isNull(label_)) {
                String note_ = object.getString(label_);
                this.note = note_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }

        try {
            String label_ = JsonKeys.key(221);
            if (object.has(label_) && !object.isNull(label_)) {
                boolean active_ = object.getBoolean(label_);
                this.active = active_;
            }
        } catch (JSONException e) {
            JsonKeys.logger().error(e, "");
        }
    }

    public String getNote() {
        return this.note;
    }

    public int getPriority() {
        return this.priority;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getCode() {
        return this.code;
    }

    public String getRegion() {
        return this.region;
    }

    public int getLevel() {
        return this.level;
    }
}
