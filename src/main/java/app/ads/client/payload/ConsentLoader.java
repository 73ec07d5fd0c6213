/*
 * Pairs ConsentParams with ConsentResponse for RequestLoader, under the same package as the other
 * payload loaders.
 */
package app.ads.client.payload;

import androidx.annotation.NonNull;

import app.analytics.payload.ConsentResponse;
import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class ConsentLoader extends RequestLoader<ConsentResponse> {

    public ConsentLoader(ConsentParams params) {
        super(0, params, true);
    }

    @Override
    public ConsentResponse parse(@NonNull String data) {
        return new ConsentResponse();
    }
}
