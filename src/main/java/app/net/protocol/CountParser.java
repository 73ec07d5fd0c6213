package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.BaseParser;
import app.net.http.RequestParams;

/**
 * Parses the count reply and never returns null.
 */
public class CountParser extends BaseParser<CountResponse> {

    public CountParser(RequestParams request) {

        super(1009, request, true);
    }

    @Override
    public CountResponse parse(@NonNull String rawData) {

        CountResponse result = new CountResponse();

        // On malformed JSON the error is logged, parseJson never runs, and count stays 0.
        try {
            JSONObject root = new JSONObject(rawData);

            result.parseJson(root);

        } catch (JSONException e) {

            JsonKeys.logger().error(e, "");

        }

        return result;

    }

}
