/*
 * Update request used for payment fetches. isCacheable returns enabled, which is false unless a
 * caller sets it.
 */
package app.fetch.payment;

import app.api.model.UpdateRequest;
import app.request.Cacheable;

public class PaymentResult extends UpdateRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
