/*
 * Parses the flags reply text as one JSON object and fills a new Flags from it; text that is not a
 * JSON object is logged, and a Flags that parseJson never marked parsed is returned rather than
 * null.
 */
package app.net.lists;

import androidx.annotation.NonNull;

import app.http.core.ApiRequest;
import app.http.core.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;

public class FlagsLoader extends ApiRequest<Flags> {

    public FlagsLoader(RequestParams requestInterface) {
        super(16, requestInterface, true);
    }

    @NonNull
    @Override
    public Flags parseResponse(@NonNull String data_2) {
        Flags info = new Flags();

        try {
            JSONObject jsonObject = new JSONObject(data_2);
            info.parseJson(jsonObject);
        } catch (JSONException e) {
            JsonKeys.logger().logError(e, "");
        }

        return info;
    }

}
