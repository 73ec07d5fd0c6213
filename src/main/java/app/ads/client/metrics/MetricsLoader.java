/*
 * Pairs MetricsParams with MetricsResult for RequestLoader.
 */
package app.ads.client.metrics;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class MetricsLoader extends RequestLoader<MetricsResult> {

    public MetricsLoader(MetricsParams params) {
        super(0, params, true);
    }

    @Override
    public MetricsResult parse(@NonNull String data) {
        return new MetricsResult();
    }
}
