/*
 * Extends AdBase's JSON parsing with a label string (key 157) and a long value stored as
 * expiresAt2 (key 158).
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class PagedConfig extends AdBase {
    public String label;
    public long expiresAt2;

    @Override
    public void parseJson(@NonNull JSONObject object) {
        // The inherited parsing runs first on the same object, then the two extra keys are read.
        // Each key is skipped if it is missing or JSON null, and a conversion failure is only
        // logged.
        super.parseJson(object);

        String label_ = JsonKeys.key(157);
        if (object.has(label_) && !object.isNull(label_)) {
            try {
                String label_1 = object.getString(label_);
                this.label = label_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String key = JsonKeys.key(158);
        if (object.has(key) && !object.isNull(key)) {
            try {
                long expiresAt2_ = object.getLong(key);
                this.expiresAt2 = expiresAt2_;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public long getExpiresAt2() {
        return expiresAt2;
    }

    public String getLabel() {
        return label;
    }
}
