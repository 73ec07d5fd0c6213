/*
 * Pairs CacheParams with CacheResult in a RequestLoader; parse ignores the reply text and always
 * returns a new, empty CacheResult, so any body content is dropped.
 */
package app.ads.client.payload.cache.local;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class CacheLoader extends RequestLoader<CacheResult> {

    public CacheLoader(CacheParams params) {
        super(0, params, true);
    }

    @Override
    public CacheResult parse(@NonNull String data) {
        return new CacheResult();
    }
}
