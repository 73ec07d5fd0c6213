/*
 * Pairs CollectionParams with CollectionResult in a RequestLoader; parse ignores the reply text
 * and always returns a new, empty CollectionResult, so any body content is dropped.
 */
package app.ads.client.slot;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class CollectionLoader extends RequestLoader<CollectionResult> {

    public CollectionLoader(CollectionParams params) {
        super(0, params, true);
    }

    @Override
    public CollectionResult parse(@NonNull String data) {
        return new CollectionResult();
    }
}
