package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.BaseParser;
import app.net.http.RequestParams;

/**
 * Parses the client status reply and never returns null.
 */
public class ClientStatusParser extends BaseParser<ClientStatusResponse> {

    public ClientStatusParser(RequestParams request) {

        super(1012, request, true);
    }

    @Override
    public ClientStatusResponse parse(@NonNull String rawData) {

        ClientStatusResponse result = new ClientStatusResponse();

        // If rawData is not a JSON object, the error is logged, parseJson never runs, and status
        // stays 0.
        try {
            JSONObject root = new JSONObject(rawData);

            result.parseJson(root);

        } catch (JSONException e) {

            JsonKeys.logger().error(e, "");

        }

        return result;

    }

}
