/*
 * Credential request used for profile fetches. It is cacheable only while enabled is true, and
 * that field defaults to false.
 */
package app.fetch.profile;

import app.api.model.CredentialRequest;
import app.request.Cacheable;

public class ProfileResult extends CredentialRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
