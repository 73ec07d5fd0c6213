/*
 * Download options whose cacheability follows the public enabled flag, which defaults to false.
 */
package app.download;

import app.request.Cacheable;

import app.net.download.BaseDownloadOptions;

public class DownloadOptions extends BaseDownloadOptions implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }

}
