/*
 * Pairs MessageParams with ResponseData for RequestLoader.
 */
package app.ads.client.account;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class MessageLoader extends RequestLoader<ResponseData> {

    public MessageLoader(MessageParams params) {
        super(0, params, true);
    }

    @Override
    public ResponseData parse(@NonNull String data) {
        return new ResponseData();
    }
}
