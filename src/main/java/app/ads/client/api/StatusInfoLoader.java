/*
 * Pairs StatusInfoRequest with StatusInfo for RequestLoader.
 */
package app.ads.client.api;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class StatusInfoLoader extends RequestLoader<StatusInfo> {

    public StatusInfoLoader(StatusInfoRequest params) {
        super(0, params, true);
    }

    @Override
    public StatusInfo parse(@NonNull String data) {
        return new StatusInfo();
    }
}
