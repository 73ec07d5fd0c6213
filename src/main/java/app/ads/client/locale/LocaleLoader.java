/*
 * Pairs LocaleParams with LocaleResult for RequestLoader.
 */
package app.ads.client.locale;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class LocaleLoader extends RequestLoader<LocaleResult> {

    public LocaleLoader(LocaleParams params) {
        super(0, params, true);
    }

    @Override
    public LocaleResult parse(@NonNull String data) {
        return new LocaleResult();
    }
}
