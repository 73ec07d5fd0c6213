/*
 * Alert request whose cacheability is the public valid flag, which starts false.
 */
package app.sync.profile;

import app.analytics.payload.profile.AlertRequestBase;
import app.request.Cacheable;

public class AlertRequest extends AlertRequestBase implements Cacheable {

    public boolean valid;

    @Override
    public boolean isCacheable() {
        return valid;
    }

}
