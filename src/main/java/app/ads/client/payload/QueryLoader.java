/*
 * Pairs QueryConfigRequest with ConfigData for RequestLoader; ModelLoader and TokenOnlyLoader
 * return the same reply type.
 */
package app.ads.client.payload;

import androidx.annotation.NonNull;

import app.analytics.payload.ConfigData;
import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class QueryLoader extends RequestLoader<ConfigData> {

    public QueryLoader(QueryConfigRequest params) {
        super(0, params, true);
    }

    @Override
    public ConfigData parse(@NonNull String data) {
        return new ConfigData();
    }
}
