/*
 * Marks bundle item requests as cacheable in every case by returning true, whatever the request
 * holds.
 */
package app.sync.bundle;

import app.analytics.payload.bundle.model.BundleItemRequestBase;
import app.request.Cacheable;

public class BundleItemRequest extends BundleItemRequestBase implements Cacheable {

    @Override
    public boolean isCacheable() {
        return true;
    }
}
