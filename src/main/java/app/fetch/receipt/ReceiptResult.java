/*
 * Page request for receipt fetches. isCacheable mirrors enabled, which stays false unless set.
 */
package app.fetch.receipt;

import app.api.model.PageRequest;
import app.request.Cacheable;

public class ReceiptResult extends PageRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
