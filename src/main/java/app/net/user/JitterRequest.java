package app.net.user;

import app.http.core.RequestParams;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds no body fields and no headers, and its requests are never cached.
 */
public class JitterRequest implements RequestParams {

    @Override
    public void fillData(JSONObject dataObject) {
        // Draws one time-seeded value and discards it; nothing is added to the data
        Random rng = new Random(System.currentTimeMillis());
        rng.nextFloat();
    }

    @Override
    public void fillHeaders(JSONArray headerObject) {
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

}
