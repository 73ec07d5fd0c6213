/*
 * Holds the ad query fields and writes them into the outgoing request body only after isValid
 * accepts them; the request adds no headers and is never cached.
 */
package app.net.ads;

import app.http.core.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import org.apache.commons.lang3.StringUtils;

public class AdRequest implements RequestParams {

    public String placementId;
    public int adType;
    public String region;
    public int minWidth, minHeight;

    @Override
    public void fillData(JSONObject dataObject) {
        // An invalid request writes nothing at all to dataObject; only a message is logged.
        if (!isValid()) {
            JsonKeys.logger().log(JsonKeys.get(112));
            return;
        }

        try {
            dataObject.put(JsonKeys.get(25), this.placementId);
            dataObject.put(JsonKeys.get(315), this.adType);
            // A null region leaves this key out, because put with a null value removes the
            // mapping.
            dataObject.put(JsonKeys.get(239), this.region);
            dataObject.put(JsonKeys.get(75), this.minWidth);
            dataObject.put(JsonKeys.get(76), this.minHeight);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }
    }

    @Override
    public void fillHeaders(JSONArray headerObject) {
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    /**
     * Width may be zero but height must be positive: width 0 with height 50 passes, while width
     * 300 with height 0 fails. A null or empty placementId also fails.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(placementId) && minWidth >= 0 && minHeight > 0;
    }

}
