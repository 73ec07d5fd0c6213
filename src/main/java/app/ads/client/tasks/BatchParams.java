package app.ads.client.tasks;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request of BatchLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class BatchParams implements RequestParams {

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
