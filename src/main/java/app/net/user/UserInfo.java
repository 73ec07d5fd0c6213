/*
 * Reads a user reply object into a label and a nested AddressInfo, and toString writes them back
 * under the same two keys. Each key is read only when it is present and non-null, failures are
 * logged field by field, and the object is marked parsed at the end.
 */
package app.net.user;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;
import app.ads.BaseResponse;
import app.remote.model.AddressInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends BaseResponse {

    public String label;
    public AddressInfo details;

    public void parseJson(@NonNull JSONObject parent) {
        if (parent.has(JsonKeys.get(26)) && !parent.isNull(JsonKeys.get(26))) {
            try {
                this.label = parent.getString(JsonKeys.get(26));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        if (parent.has(JsonKeys.get(226)) && !parent.isNull(JsonKeys.get(226))) {
            try {
                // details is assigned only after the nested object has been fetched and read, so a
                // failure keeps the earlier value.
                JSONObject jsonObject = parent.getJSONObject(JsonKeys.get(226));
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.readJson(jsonObject);
                details = addressInfo;
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        setParsed(true);
    }

    public AddressInfo getDetails() {
        return details;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields are left out, so an instance with neither field set prints {}; after an
        // exception, any entry already added is kept.
        JSONObject jsonObject = new JSONObject();

        try {
            if (label != null) {
                jsonObject.put(JsonKeys.get(26), label);
            }
            if (details != null) {
                jsonObject.put(JsonKeys.get(226), details.toJson());
            }
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }

        return jsonObject.toString();
    }

}
