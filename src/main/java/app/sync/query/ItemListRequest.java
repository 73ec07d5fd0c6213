/*
 * List request whose cacheability follows the public valid flag, false by default.
 */
package app.sync.query;

import app.analytics.payload.account.ListRequest;
import app.request.Cacheable;

public class ItemListRequest extends ListRequest implements Cacheable {

    public boolean valid;

    @Override
    public boolean isCacheable() {
        return valid;
    }
}
