package app.ads.client.api;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** Request of LoaderFactory.loadItems (feed ItemsLoader, endpoint 88); nothing builds one, so it carries no fields. */
public class ItemsRequest implements RequestParams {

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
