/*
 * Contact record that counts as cacheable only while enabled is true, and that field is false by
 * default.
 */
package app.contact;

import app.contact.model.ContactBase;
import app.request.Cacheable;

public class ContactRecord extends ContactBase implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
