/*
 * Pairs WindowParams with the shared SlotResult type in a RequestLoader; parse ignores the reply
 * text and always returns a new, empty SlotResult.
 */
package app.ads.client.slot;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class WindowLoader extends RequestLoader<SlotResult> {

    public WindowLoader(WindowParams params) {
        super(0, params, true);
    }

    @Override
    public SlotResult parse(@NonNull String data) {
        return new SlotResult();
    }
}
