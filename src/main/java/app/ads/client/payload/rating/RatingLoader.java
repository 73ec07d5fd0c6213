/*
 * Pairs RatingParams with RatingResult in a RequestLoader; parse ignores the reply text and always
 * returns a new, empty RatingResult, so any body content is dropped.
 */
package app.ads.client.payload.rating;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class RatingLoader extends RequestLoader<RatingResult> {

    public RatingLoader(RatingParams params) {
        super(0, params, true);
    }

    @Override
    public RatingResult parse(@NonNull String data) {
        return new RatingResult();
    }
}
