/*
 * Token check request whose cacheability follows the public valid flag, false until set.
 */
package app.sync.query;

import app.analytics.payload.TokenCheckPayload;
import app.request.Cacheable;

public class TimeRangeRequest extends TokenCheckPayload implements Cacheable {

    public boolean valid;

    @Override
    public boolean isCacheable() {
        return valid;
    }
}
