/*
 * Overrides AdBase.parseJson to look up one string (key 199) and one int (key 93) and check that
 * each converts. super.parseJson is not called from this override, and a conversion failure is
 * only logged.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailConfig extends AdBase {
    // values are read but not stored
    @Override
    public void parseJson(@NonNull JSONObject object) {
        String title = JsonKeys.key(199);
        if (object.has(title) && !object.isNull(title)) {
            try {
                object.getString(title);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String label = JsonKeys.key(93);
        if (object.has(label) && !object.isNull(label)) {
            try {
                object.getInt(label);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }
}
