/*
 * A sync request whose isCacheable returns true for every instance.
 */
package app.download;

import app.request.Cacheable;

import app.net.download.BaseSyncRequest;

public class SyncRequest extends BaseSyncRequest implements Cacheable {
    @Override
    public boolean isCacheable() {
        return true;
    }
}
