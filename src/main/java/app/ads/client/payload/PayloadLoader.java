/*
 * Pairs PayloadParams with PayloadInfo for RequestLoader.
 */
package app.ads.client.payload;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class PayloadLoader extends RequestLoader<PayloadInfo> {

    public PayloadLoader(PayloadParams params) {
        super(0, params, true);
    }

    @Override
    public PayloadInfo parse(@NonNull String data) {
        return new PayloadInfo();
    }
}
