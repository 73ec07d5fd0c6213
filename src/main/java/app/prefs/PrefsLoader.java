/*
 * Supplies an AdResponse either from the network or from a copy stored in SharedPreferences.
 * onItem fetches a ConfigResponse through LoaderFactory.createConfigLoader and returns the
 * AdResponse it carries; a failure or a missing config yields null after reportFailure. onEmpty
 * builds a fresh LoadParams and reads the stored JSON through loadFromPrefs.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.config.ConfigRequest;
import app.config.ConfigResponse;
import app.messages.Strings;
import app.remote.model.AdResponse;
import app.request.ApiTask;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsLoader extends ApiTask<LoadParams, AdResponse> {

    public PrefsLoader() {
        super(Strings.getString(19), Integer.toString(105), true);
    }

    /**
     * Reads the stored JSON string from private preferences and parses it into a new AdResponse,
     * returning null when nothing usable is stored.
     */
    public AdResponse loadFromPrefs(@NonNull Context context, @NonNull LoadParams request) {
        SharedPreferences store = context.getSharedPreferences(Strings.getPrefsName(), Context.MODE_PRIVATE);
        String cachedResponse = store.getString(Strings.getPrefsKey(), null);
        AdResponse response;
        // A missing or empty stored string skips parsing and returns null.
        if (!StringUtils.isEmpty(cachedResponse)) {
            try {
                JSONObject data = new JSONObject(cachedResponse);
                response = new AdResponse();
                response.parseJson(data);
                return response;
            } catch (JSONException e) {
                Strings.getSettings().error(e, "");
            }
        }
        return null;
    }

    @Override
    public AdResponse onEmpty(@NonNull Context context) {
        LoadParams request = new LoadParams();
        return loadFromPrefs(context, request);
    }

    @Override
    public AdResponse onItem(@NonNull LoadParams request) {
        ConfigRequest params = new ConfigRequest();
        ConfigResponse response = LoaderFactory.createConfigLoader(params);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(Strings.getString(20));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        AdResponse config = response.getConfig();
        // A successful response without a config is reported with 3 and 4 and yields null, so a
        // non-null return always holds a config.
        if (config == null) {
            reportFailure(3, 4, "");
            return null;
        }
        return config;
    }
}
