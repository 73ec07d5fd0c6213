/*
 * Marks bundle requests as cacheable in every case, since isCacheable returns true
 * unconditionally.
 */
package app.sync.bundle;

import app.analytics.payload.bundle.model.BundleRequestBase;
import app.request.Cacheable;

public class BundleRequest extends BundleRequestBase implements Cacheable {

    @Override
    public boolean isCacheable() {
        return true;
    }
}
