/*
 * Makes a feature call for a PushTokenPayload and returns the raw FeatureResponse, successful or
 * not, without reporting any error itself.
 */
package app.fetch.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import app.async.task.AsyncTaskBase;
import app.messages.Strings;
import app.ads.LoaderFactory;
import app.analytics.payload.FeatureResponse;
import app.analytics.payload.PushTokenPayload;

public class PollTask extends AsyncTaskBase<PushTokenPayload, FeatureResponse> {

    /**
     * Constructor
     */
    public PollTask() {
        super(Strings.getString(179), Integer.toString(188), true);
    }

    @Override
    public FeatureResponse execute(@NonNull Context context, PushTokenPayload params) {
        FeatureResponse response = null;
        // With a bound of 1 the loop body runs once, so exactly one call is made and a failed
        // response is returned as it came back.
        for (int counter = 0; counter < 1; counter++) {
            // make a call
            response = LoaderFactory.loadFeature(params);
            // stop retrying on success
            if (response.isSuccess()) {
                break;
            }

            // just wait for a while
            try { Thread.sleep(1000L); }
            catch (InterruptedException e) {
                Strings.getSettings().logException(e, "");
            }
        }
        return response;
    }
}
