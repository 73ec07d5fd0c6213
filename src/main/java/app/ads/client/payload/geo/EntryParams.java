package app.ads.client.payload.geo;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request of EntryLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class EntryParams implements RequestParams {

    @Override
    public void fillObject(JSONObject object) {
    }

    @Override
    public void fillArray(JSONArray array) {
    }

    @Override
    public boolean usesArray() {
        return false;
    }
}
