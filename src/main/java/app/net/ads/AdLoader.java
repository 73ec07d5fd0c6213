/*
 * Turns the raw reply text of an ad request into an AdResponse by parsing it as one JSON object
 * and handing that object to AdResponse.parseJson.
 */
package app.net.ads;

import androidx.annotation.NonNull;

import app.http.core.ApiRequest;
import app.http.core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;

public class AdLoader extends ApiRequest<AdResponse> {

    public AdLoader(RequestParams requestInterface) {
        super(57, requestInterface, true);
    }

    @NonNull
    @Override
    public AdResponse parseResponse(@NonNull String data) {
        AdResponse responseInfo = new AdResponse();

        // Malformed text is logged, and an empty AdResponse is returned instead of null, without
        // parseJson ever having marked it parsed.
        try {
            JSONObject jsonObject = new JSONObject(data);
            responseInfo.parseJson(jsonObject);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }

        return responseInfo;
    }

}
