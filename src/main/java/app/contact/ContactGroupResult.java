/*
 * Contact group request that opts into caching only when enabled is set, and that field defaults
 * to false.
 */
package app.contact;

import app.contact.model.ContactGroupRequest;
import app.request.Cacheable;

public class ContactGroupResult extends ContactGroupRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
