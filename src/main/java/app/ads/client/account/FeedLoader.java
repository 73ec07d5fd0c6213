/*
 * Pairs FeedParams with FeedResult for RequestLoader.
 */
package app.ads.client.account;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class FeedLoader extends RequestLoader<FeedResult> {

    public FeedLoader(FeedParams params) {
        super(0, params, true);
    }

    @Override
    public FeedResult parse(@NonNull String data) {
        return new FeedResult();
    }
}
