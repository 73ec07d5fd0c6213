/*
 * Base request whose Cacheable isEnabled answer is the public enabled field, false until a caller
 * sets it.
 */
package app.fetch.query;

import app.request.Cacheable;
import app.net.ads.base.BaseRequest;

public class CheckRequest extends BaseRequest implements Cacheable {
    public boolean enabled;

    public CheckRequest() {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
