/*
 * Items request whose cacheability is set per instance by the enabled flag, which is false by
 * default.
 */
package app.items;

import app.net.lists.SessionRequest;
import app.request.Cacheable;

public class ItemsRequest extends SessionRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
