package app.net.protocol;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.JsonKeys;
import app.net.http.BaseParser;
import app.net.http.RequestParams;

/**
 * Parses the campaign config list reply and never returns null.
 */
public class GroupBParser extends BaseParser<GroupBListResponse> {

    public GroupBParser(RequestParams request) {

        super(1008, request, true);
    }

    @Override
    public GroupBListResponse parse(@NonNull String rawData) {

        GroupBListResponse result = new GroupBListResponse();

        // On malformed JSON the error is logged and the result keeps its defaults: enabled false,
        // message and items null.
        try {
            JSONObject root = new JSONObject(rawData);

            result.parseJson(root);

        } catch (JSONException e) {

            JsonKeys.logger().error(e, "");

        }

        return result;

    }

}
