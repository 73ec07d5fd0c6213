/*
 * Pairs StreamParams with StreamResult for RequestLoader.
 */
package app.ads.client.account;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class StreamLoader extends RequestLoader<StreamResult> {

    public StreamLoader(StreamParams params) {
        super(0, params, true);
    }

    @Override
    public StreamResult parse(@NonNull String data) {
        return new StreamResult();
    }
}
