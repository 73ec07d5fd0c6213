/*
 * Search request for status lookups. It is cacheable only when enabled is true, and it defaults to
 * false.
 */
package app.fetch.status;

import app.api.model.SearchRequest;
import app.request.Cacheable;

public class StatusResult extends SearchRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
