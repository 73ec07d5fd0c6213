/*
 * Holds one integer count read from the JSON key JsonKeys.get(377).
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse extends BaseResponse {

    public int count;

    public int getCount() {
        return count;
    }

    /**
     * A missing or null value leaves count unchanged (0 on a new object), and one that getInt
     * cannot convert is logged. setLoaded(true) runs in every case.
     */
    public void fromJson(@NonNull JSONObject object) {

        String key1 = JsonKeys.get(377);
        if (object.has(key1) && !object.isNull(key1))
            try {
                count = object.getInt(key1);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }

        setLoaded(true);
    }
}
