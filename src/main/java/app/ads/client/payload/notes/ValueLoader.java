/*
 * Pairs ValueParams with ValueResult in a RequestLoader; parse ignores the reply text and always
 * returns a new, empty ValueResult, so any body content is dropped.
 */
package app.ads.client.payload.notes;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class ValueLoader extends RequestLoader<ValueResult> {

    public ValueLoader(ValueParams params) {
        super(0, params, true);
    }

    @Override
    public ValueResult parse(@NonNull String data) {
        return new ValueResult();
    }
}
