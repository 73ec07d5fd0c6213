/*
 * Device-token payload whose Cacheable isEnabled answer is the public exists field, false until a
 * caller sets it.
 */
package app.fetch.cache;

import app.request.Cacheable;
import app.analytics.payload.DeviceTokenPayload;

public class ExistsRequest extends DeviceTokenPayload implements Cacheable {
    public boolean exists;

    public ExistsRequest(){
    }

    @Override
    public boolean isEnabled() {
        return exists;
    }
}
