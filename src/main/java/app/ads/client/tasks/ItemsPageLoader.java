/*
 * Pairs ItemsParams with ItemsResult in a RequestLoader; parse ignores the reply text and always
 * returns a new, empty ItemsResult, so any body content is dropped.
 */
package app.ads.client.tasks;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class ItemsPageLoader extends RequestLoader<ItemsResult> {

    public ItemsPageLoader(ItemsParams params) {
        super(0, params, true);
    }

    @Override
    public ItemsResult parse(@NonNull String data) {
        return new ItemsResult();
    }
}
