package app.ads.client.protocol;

import app.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request of a LoaderFactory protocol load that nothing calls; nothing builds one, so it carries no fields. */
public class ProfileRequest implements RequestParams {

    @Override
    public void fillBody(JSONObject body) {
    }

    @Override
    public void fillHeaders(JSONArray headers) {
    }

    @Override
    public boolean hasHeaders() {
        return false;
    }
}
