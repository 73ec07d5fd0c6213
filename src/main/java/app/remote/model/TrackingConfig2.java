/*
 * readFromJson keeps the caller's object by reference, and toJson returns that same object, so a
 * change made on either side shows on both.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * An ad's button settings. Nothing reads its fields, so the object keeps the JSON it was read
 * from and writes it back unchanged.
 */
public class TrackingConfig2 {
    private JSONObject json = new JSONObject();

    public void readFromJson(@NonNull JSONObject object) {
        json = object;
    }

    public JSONObject toJson() {
        return json;
    }
}
