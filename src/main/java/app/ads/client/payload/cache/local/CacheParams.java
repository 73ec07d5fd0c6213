package app.ads.client.payload.cache.local;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request of CacheLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class CacheParams implements RequestParams {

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
