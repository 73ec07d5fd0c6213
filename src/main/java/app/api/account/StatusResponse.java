/*
 * Holds three optional strings, a code, a message and a detail, each read from its own JSON key.
 * The code is kept as text and returned by getCodeText.
 */
package app.api.account;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseResponse {

    public String code;
    public String message;
    public String detail;

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getCodeText() {
        return code;
    }

    /**
     * Each field is read only when its key exists with a non-null value, so a missing key leaves
     * that field null on a new object. A wrong type is logged for that field alone and the next
     * key is still tried, and setLoaded(true) runs at the end in every case.
     */
    public void fromJson(@NonNull JSONObject object) {

        String key1 = JsonKeys.get(334);
        if (object.has(key1) && !object.isNull(key1))
            try {
                code = object.getString(key1);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }


        String key2 = JsonKeys.get(335);
        if (object.has(key2) && !object.isNull(key2))
            try {
                message = object.getString(key2);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }


        String key3 = JsonKeys.get(336);
        if (object.has(key3) && !object.isNull(key3))
            try {
                detail = object.getString(key3);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }


        setLoaded(true);
    }
}
