/*
 * Pairs FrameParams with FrameResult for RequestLoader.
 */
package app.ads.client.media;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class FrameLoader extends RequestLoader<FrameResult> {

    public FrameLoader(FrameParams params) {
        super(0, params, true);
    }

    @Override
    public FrameResult parse(@NonNull String data) {
        return new FrameResult();
    }
}
