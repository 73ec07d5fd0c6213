package app.client.api.model;

import app.net.request.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/** The request of ConfirmTask (command 132); the token names the user. */
public class ConfirmRequest implements RequestParams {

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
