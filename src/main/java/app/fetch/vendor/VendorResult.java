/*
 * Query request for vendor fetches. isCacheable returns enabled, which is false unless a caller
 * sets it.
 */
package app.fetch.vendor;

import app.api.model.QueryRequest;
import app.request.Cacheable;

public class VendorResult extends QueryRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
