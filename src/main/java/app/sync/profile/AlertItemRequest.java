/*
 * Alert item request whose cacheability follows the public valid flag, false until a caller sets
 * it.
 */
package app.sync.profile;

import app.analytics.payload.profile.AlertItemRequestBase;
import app.request.Cacheable;

public class AlertItemRequest extends AlertItemRequestBase implements Cacheable {

    public boolean valid;

    @Override
    public boolean isCacheable() {
        return valid;
    }

}
