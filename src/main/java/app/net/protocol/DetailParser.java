package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.BaseParser;
import app.net.http.RequestParams;

/**
 * Parses the detail reply and never returns null.
 */
public class DetailParser extends BaseParser<DetailResponse> {

    public DetailParser(RequestParams request) {

        super(1010, request, true);
    }

    @Override
    public DetailResponse parse(@NonNull String rawData) {

        DetailResponse result = new DetailResponse();

        // On malformed JSON the error is logged, parseJson never runs, and every field keeps its
        // default.
        try {
            JSONObject root = new JSONObject(rawData);

            result.parseJson(root);

        } catch (JSONException e) {

            JsonKeys.logger().error(e, "");

        }

        return result;

    }

}
