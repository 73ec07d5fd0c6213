/*
 * Pairs LevelParams with LevelResult in a RequestLoader; parse never reads the reply text and
 * always returns a new, empty LevelResult, dropping any body content.
 */
package app.ads.client.payload.geo;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class LevelLoader extends RequestLoader<LevelResult> {

    public LevelLoader(LevelParams params) {
        super(0, params, true);
    }

    @Override
    public LevelResult parse(@NonNull String data) {
        return new LevelResult();
    }
}
