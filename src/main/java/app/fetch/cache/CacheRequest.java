/*
 * Identity payload whose Cacheable isEnabled answer is the public cached field, which stays false
 * until a caller sets it.
 */
package app.fetch.cache;

import app.request.Cacheable;
import app.analytics.payload.UserIdentityPayload;

public class CacheRequest extends UserIdentityPayload implements Cacheable {
    public boolean cached;

    public CacheRequest(){
    }

    @Override
    public boolean isEnabled() {
        return cached;
    }
}
