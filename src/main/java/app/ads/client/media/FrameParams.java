package app.ads.client.media;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request of FrameLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class FrameParams implements RequestParams {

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
