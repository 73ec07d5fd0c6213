/*
 * A download store request that isCacheable reports as cacheable without condition.
 */
package app.download;

import app.request.Cacheable;

import app.net.download.BaseDownloadRequest;

public class DownloadRequest extends BaseDownloadRequest implements Cacheable {
    @Override
    public boolean isCacheable() {
        return true;
    }
}
