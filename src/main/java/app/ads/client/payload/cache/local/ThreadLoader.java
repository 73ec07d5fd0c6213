/*
 * Pairs ThreadParams with ThreadResult in a RequestLoader; parse never looks at the reply text and
 * always hands back a new, empty ThreadResult instead.
 */
package app.ads.client.payload.cache.local;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class ThreadLoader extends RequestLoader<ThreadResult> {

    public ThreadLoader(ThreadParams params) {
        super(0, params, true);
    }

    @Override
    public ThreadResult parse(@NonNull String data) {
        return new ThreadResult();
    }
}
